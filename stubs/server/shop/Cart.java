// Stand-in for the shop server: the cart (CAR, CAR_ADD, SHOPCART_*, SHOPCAER_*, GOODS_SPEC, PRODUCT_SPEC).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shop.BuyModule.arr;
import static shop.BuyModule.money;
import static shop.BuyModule.obj;
import static shop.BuyModule.ok;
import static shop.BuyModule.round;

/**
 * The cart of each user: lines of one product (goods), a suit, a gift package, a promotion gift or a
 * trade-up item, each in a cart type (normal, miaosha, tuan). Prices, promotions and the gifts a
 * promotion gives are worked out from the lines each time the cart is shown.
 */
class Cart {

    /** One piece of a line: a product in one colour and size, per unit of the line. */
    static class Sub {
        final String id = BuyModule.nextId("g");
        BuyModule.Sku sku;
        int per = 1;
        /** The price of one piece when the line sets it (suit, package, trade-up, seckill), else NaN. */
        double fixedPrice = Double.NaN;

        Sub(BuyModule.Sku sku) {
            this.sku = sku;
        }
    }

    /** A cart line. */
    static class Line {
        final String id = BuyModule.nextId("c");
        String cartType = "normal";
        /** goods, suit, package, gift (a promotion gift) or tradeup. */
        String type = "goods";
        final List<Sub> subs = new ArrayList<>();
        int num = 1;
        boolean selected = true;
        /** The promotion the user picked; null means the first one that applies. */
        String promotionId;
        /** plus (member price) or normal. */
        String priceType = "plus";
        /** For gift lines: the line whose promotion gives the gift, and that promotion. */
        String parentId = "";
        String giftPromotionId = "";
        /** Suit or package id, name and price of one unit. */
        String bundleId = "", bundleName = "";
        double bundlePrice;
        /** Seckill or group-buy id when the line came from one. */
        String saleId = "";
        final long time = System.currentTimeMillis();

        boolean isMain() {
            return !"gift".equals(type) && !"tradeup".equals(type);
        }

        /** Whether the stock covers the line; pieces of the same colour and size count together. */
        boolean inStock() {
            Map<String, Integer> need = new LinkedHashMap<>();
            for (Sub s : subs) {
                if (s.sku.stock() < need.merge(s.sku.id(), s.per * num, Integer::sum)) {
                    return false;
                }
            }
            return !subs.isEmpty();
        }
    }

    /** A promotion of the seed. */
    static class Promo {
        final JSONObject o;

        Promo(JSONObject o) {
            this.o = o;
        }

        String id() {
            return o.getString("id");
        }

        String kind() {
            return o.getString("kind");
        }

        boolean share() {
            return "share".equals(o.getString("scope"));
        }

        boolean appliesTo(Product p) {
            JSONArray goods = o.getJSONArray("goods");
            JSONArray cats = o.getJSONArray("categories");
            boolean all = (goods == null || goods.isEmpty()) && (cats == null || cats.isEmpty());
            return all || (goods != null && goods.contains(p.id)) || (cats != null && cats.contains(p.categoryId));
        }

        JSONObject info() {
            return obj("promotion_id", id(), "promotion_name", o.getString("name"),
                    "promotion_type", kind(), "promotion_type_name", o.getString("type_name"));
        }
    }

    static List<Promo> promos() {
        List<Promo> out = new ArrayList<>();
        JSONArray a = BuyModule.seed.getJSONArray("promotions");
        if (a != null) {
            for (Object o : a) {
                out.add(new Promo((JSONObject) o));
            }
        }
        return out;
    }

    static Promo promo(String id) {
        for (Promo p : promos()) {
            if (p.id().equals(id)) {
                return p;
            }
        }
        return null;
    }

    /** The promotions a goods line can take (none for suits, packages, gifts and sale lines). */
    static List<Promo> promosOf(Line l) {
        List<Promo> out = new ArrayList<>();
        if (!"goods".equals(l.type) || !l.saleId.isEmpty() || !"normal".equals(l.cartType)) {
            return out;
        }
        for (Promo p : promos()) {
            if (!"tradeup".equals(p.kind()) && p.appliesTo(l.subs.get(0).sku.product)) {
                out.add(p);
            }
        }
        return out;
    }

    static Promo promoOf(Line l) {
        List<Promo> ps = promosOf(l);
        for (Promo p : ps) {
            if (p.id().equals(l.promotionId)) {
                return p;
            }
        }
        return ps.isEmpty() ? null : ps.get(0);
    }

    // ---- prices

    static double plusRate() {
        JSONObject plus = BuyModule.seed.getJSONObject("plus");
        return plus == null ? 1 : plus.getDoubleValue("rate");
    }

    /** The member price of a piece (goods lines only). */
    static double plusPrice(Sub s) {
        return round(s.sku.product.price * plusRate());
    }

    /** What one piece of a line costs the buyer now. */
    static double unitPrice(Buyer b, Line l, Sub s) {
        if (!Double.isNaN(s.fixedPrice)) {
            return s.fixedPrice;
        }
        if ("gift".equals(l.type)) {
            return 0;
        }
        if ("goods".equals(l.type) && b.isMember() && "plus".equals(l.priceType)) {
            return plusPrice(s);
        }
        return s.sku.product.price;
    }

    static double lineTotal(Buyer b, Line l) {
        double t = 0;
        for (Sub s : l.subs) {
            t += unitPrice(b, l, s) * s.per;
        }
        return round(t * l.num);
    }

    static double lineMkt(Line l) {
        double t = 0;
        for (Sub s : l.subs) {
            t += s.sku.product.marketPrice * s.per;
        }
        return round(t * l.num);
    }

    /**
     * The priced view of the selected lines of one cart type: which promotions are reached, the
     * discount of each line and the gifts and trade-up items that stay valid.
     */
    static class Priced {
        final Buyer buyer;
        final String cartType;
        final List<Line> valid = new ArrayList<>();
        final List<Line> invalid = new ArrayList<>();
        final List<Line> gifts = new ArrayList<>();
        final List<Line> tradeups = new ArrayList<>();
        final Map<String, Double> discount = new LinkedHashMap<>();
        /** Selected subtotal of the goods under each promotion. */
        final Map<String, Double> promoTotal = new LinkedHashMap<>();
        final Map<String, Boolean> reached = new LinkedHashMap<>();
        double selectedPrice, selectedMkt, totalPrice, totalMkt, promotionDiscount;
        int selectedPieces, totalPieces;

        Priced(Buyer b, String cartType) {
            this.buyer = b;
            this.cartType = cartType;
            for (Line l : b.cart) {
                if (!l.cartType.equals(cartType)) {
                    continue;
                }
                if (l.isMain()) {
                    (l.inStock() ? valid : invalid).add(l);
                }
            }
            for (Line l : valid) {
                Promo p = promoOf(l);
                double t = lineTotal(b, l);
                totalPrice += t;
                totalMkt += lineMkt(l);
                totalPieces += l.num;
                if (!l.selected) {
                    continue;
                }
                selectedPrice += t;
                selectedMkt += lineMkt(l);
                selectedPieces += l.num;
                if (p != null) {
                    promoTotal.merge(p.id(), t, Double::sum);
                }
            }
            for (Promo p : promos()) {
                Double t = promoTotal.get(p.id());
                boolean ok = t != null && t >= p.o.getDoubleValue("threshold");
                reached.put(p.id(), ok);
            }
            for (Line l : valid) {
                Promo p = promoOf(l);
                double d = 0;
                if (l.selected && p != null && reached.get(p.id())) {
                    double t = lineTotal(b, l);
                    if ("discount".equals(p.kind())) {
                        d = t * (1 - p.o.getDoubleValue("rate"));
                    } else if ("reduce".equals(p.kind())) {
                        d = p.o.getDoubleValue("amount") * t / promoTotal.get(p.id());
                    }
                }
                discount.put(l.id, round(d));
                promotionDiscount += round(d);
            }
            for (Line l : b.cart) {
                if (!l.cartType.equals(cartType)) {
                    continue;
                }
                if ("gift".equals(l.type)) {
                    Line parent = line(b, l.parentId);
                    Promo p = promo(l.giftPromotionId);
                    if (parent != null && parent.selected && p != null && valid.contains(parent)
                            && p.id().equals(promoOf(parent) == null ? null : promoOf(parent).id())
                            && reached.get(p.id()) && l.inStock()) {
                        gifts.add(l);
                    } else {
                        invalid.add(l);
                    }
                } else if ("tradeup".equals(l.type)) {
                    if (tradeupHit(l) && l.inStock()) {
                        tradeups.add(l);
                        if (l.selected) {
                            double t = lineTotal(b, l);
                            selectedPrice += t;
                            selectedMkt += lineMkt(l);
                            selectedPieces += l.num;
                        }
                    } else {
                        invalid.add(l);
                    }
                }
            }
            selectedPrice = round(selectedPrice);
            promotionDiscount = round(promotionDiscount);
        }

        /** Whether the selected goods reach the trade-up tier this line was taken from. */
        boolean tradeupHit(Line l) {
            Promo p = promo(l.promotionId);
            JSONObject tier = p == null ? null : tierOf(p, l.subs.get(0).sku.product.id);
            return tier != null && goodsTotal() >= tier.getDoubleValue("valid_price");
        }

        /** The selected goods total before trade-up items. */
        double goodsTotal() {
            double t = 0;
            for (Line l : valid) {
                if (l.selected) {
                    t += lineTotal(buyer, l);
                }
            }
            return t;
        }

        List<Line> selectedLines() {
            List<Line> out = new ArrayList<>();
            for (Line l : valid) {
                if (l.selected) {
                    out.add(l);
                }
            }
            for (Line l : tradeups) {
                if (l.selected) {
                    out.add(l);
                }
            }
            return out;
        }

        /** What the selected lines cost after promotions (before freight and cards). */
        double payable() {
            return round(selectedPrice - promotionDiscount);
        }
    }

    static JSONObject tierOf(Promo p, String goodsId) {
        JSONArray tiers = p.o.getJSONArray("tiers");
        if (tiers == null) {
            return null;
        }
        for (Object t : tiers) {
            for (Object g : ((JSONObject) t).getJSONArray("goods")) {
                if (goodsId.equals(((JSONObject) g).getString("id"))) {
                    return (JSONObject) t;
                }
            }
        }
        return null;
    }

    static Line line(Buyer b, String id) {
        for (Line l : b.cart) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    static Line lineOrError(Buyer b, String id) throws ShopError {
        Line l = line(b, id);
        if (l == null) {
            throw ShopError.business("购物车中没有该商品");
        }
        return l;
    }

    // ---- the reply of CAR (ShopCartNew) and the item views checkout shares

    static JSONObject specDesc(String name, String specId, String valueId, String value, String img) {
        return obj("spec_name", name, "spec_value", value, "spec_id", specId, "spec_img_url", img,
                "outer_code", valueId, "spec_value_id", valueId);
    }

    static JSONArray specs(BuyModule.Sku sku) {
        JSONArray a = new JSONArray();
        a.add(specDesc("颜色", "1", sku.color.id, sku.color.name, BuyModule.image(sku.color.image)));
        a.add(specDesc("尺码", "2", sku.size.id, sku.size.name, ""));
        return a;
    }

    static boolean pickup(Product p) {
        JSONArray no = BuyModule.seed.getJSONArray("no_pickup_goods");
        return no == null || !no.contains(p.id);
    }

    static JSONObject subView(Buyer b, Line l, Sub s) {
        Product p = s.sku.product;
        double price = unitPrice(b, l, s);
        boolean plusOffered = "goods".equals(l.type) && l.saleId.isEmpty() && plusRate() < 1;
        return obj("parent_item_id", l.id, "parentId", l.id, "cart_goods_id", s.id,
                "product_id", s.sku.id(), "goods_id", p.id, "goods_bn", p.id, "sku", s.sku.id(),
                "type_id", p.categoryId, "brand_id", p.brandId, "brand_name", "", "brand_enname", "", "brand_url", "",
                "goods_name", p.name, "image_url", BuyModule.image(s.sku.color.image != null ? s.sku.color.image : p.image),
                "price", price, "sale_price", p.price, "mkt_price", money(p.marketPrice),
                "plus_price", plusOffered ? plusPrice(s) : price, "is_plus_price", plusOffered,
                "num", s.per * l.num, "is_stock", s.sku.stock() >= s.per * l.num, "is_valid", l.inStock(),
                "is_normal", "goods".equals(l.type), "is_pickup", pickup(p),
                "promotion_id", l.promotionId == null ? "" : l.promotionId,
                "integral", String.valueOf((int) (price * s.per * l.num)), "discount", "0.00", "selected_discount", "0.00",
                "spec_text_desc", specs(s.sku));
    }

    static JSONObject giftView(Line gift, Line parent, Promo p, boolean selected) {
        Sub s = gift.subs.get(0);
        return giftBean(p, parent, s.sku, gift.id, s.id, selected);
    }

    static JSONObject giftBean(Promo p, Line parent, BuyModule.Sku sku, String giftLineId, String cartGoodsId, boolean selected) {
        Product gp = sku.product;
        return obj("promotion_id", p.id(), "goods_bn", gp.id, "cart_goods_id", cartGoodsId,
                "goods_name", gp.name, "image_url", BuyModule.image(gp.image), "sale_price", "0.00",
                // a chosen gift is removed by its own line id; an offered one is added under the buying line
                "cart_item_id", selected ? giftLineId : parent.id, "goods_id", gp.id, "product_id", sku.id(),
                "mkt_price", money(gp.marketPrice), "spec_info", sku.specText(), "parent_item_id", parent.id,
                "selected", selected, "is_pickup", pickup(gp));
    }

    /** An ItemsBean: one cart line with its pieces, promotions and chosen gifts. */
    static JSONObject itemView(Priced pr, Line l) {
        Buyer b = pr.buyer;
        JSONArray subs = new JSONArray();
        for (Sub s : l.subs) {
            subs.add(subView(b, l, s));
        }
        double total = lineTotal(b, l);
        double disc = pr.discount.getOrDefault(l.id, 0.0);
        Promo chosen = promoOf(l);
        JSONArray plist = new JSONArray();
        int order = 0;
        for (Promo p : promosOf(l)) {
            plist.add(obj("isSelect", chosen != null && p.id().equals(chosen.id()), "id", p.id(), "order_no", order++,
                    "shop_ids", new JSONArray(), "start_time", p.o.getString("start_time"), "end_time", p.o.getString("end_time"),
                    "plugin_type", p.kind(), "plugin_name", p.o.getString("type_name"), "exclusive_flag", "false",
                    "name", p.o.getString("name")));
        }
        JSONArray selectedGifts = new JSONArray();
        for (Line g : pr.gifts) {
            if (g.parentId.equals(l.id)) {
                selectedGifts.add(giftView(g, l, promo(g.giftPromotionId), true));
            }
        }
        boolean sel = l.selected && l.inStock();
        String integral = String.valueOf((int) (total - disc));
        // the app knows no tradeup type: it shows a gift with a price as 【加价购】, a trade-up;
        // 失效商品 shows only goods, suits and packages, so a gift or trade-up that no longer qualifies goes as goods
        String type = "tradeup".equals(l.type) || "gift".equals(l.type) ? (pr.invalid.contains(l) ? "goods" : "gift") : l.type;
        return obj("id", l.id, "type", type, "num", l.num, "selected", sel, "del_selected", false,
                "is_valid", l.inStock() && !pr.invalid.contains(l), "status", l.inStock() ? "normal" : "no_stock",
                "promotion_id", chosen == null ? "" : chosen.id(), "promotion_list", plist,
                "can_promotion", !plist.isEmpty(), "can_coupon", "normal".equals(l.cartType),
                "is_plus_member", b.isMember(), "plus_price_flag", l.priceType,
                "sub_total", round(total - disc), "total_price", money(total), "discount", money(disc),
                "selected_price", money(sel ? total : 0), "selected_discount", money(sel ? disc : 0),
                "selected_mkt_price", money(sel ? lineMkt(l) : 0), "total_mkt_price", money(lineMkt(l)),
                "promotion_discount_price", money(disc), "gift_promotion_discount_price", "0.00",
                "precard_discount", "0.00", "selected_precard_discount", "0.00",
                "selected_integral", sel ? integral : "0", "total_integral", integral,
                "selected_count", sel ? 1 : 0, "total_count", 1,
                "selected_item_count", sel ? l.num : 0, "total_item_count", l.num,
                "shop_id", "1", "time", BuyModule.time(l.time), "parent_item_id", l.parentId,
                "items", subs, "gift_list", new JSONArray(), "selected_gifts", selectedGifts,
                "suit", "suit".equals(l.type) ? obj("id", l.bundleId, "name", l.bundleName, "price", l.bundlePrice) : null,
                "package_info", "package".equals(l.type) ? obj("id", l.bundleId, "name", l.bundleName, "price", l.bundlePrice) : null);
    }

    /** The gift choice of a reached gift promotion (GiftListBean). */
    static JSONObject giftGroup(Priced pr, Promo p, List<Line> group) {
        Line first = null;
        for (Line l : group) {
            if (l.selected) {
                first = l;
                break;
            }
        }
        if (first == null || !pr.reached.get(p.id()) || !"gift".equals(p.kind())) {
            return null;
        }
        int selectedNum = 0;
        List<String> chosenGoods = new ArrayList<>();
        for (Line g : pr.gifts) {
            if (p.id().equals(g.giftPromotionId)) {
                selectedNum += g.num;
                chosenGoods.add(g.subs.get(0).sku.product.id);
            }
        }
        JSONArray list = new JSONArray();
        for (Object gid : p.o.getJSONArray("gifts")) {
            Product gp = BuyModule.state.product(gid.toString());
            if (gp == null) {
                continue;
            }
            Line chosen = null;
            for (Line g : pr.gifts) {
                if (p.id().equals(g.giftPromotionId) && g.subs.get(0).sku.product == gp) {
                    chosen = g;
                }
            }
            try {
                if (chosen != null) {
                    list.add(giftView(chosen, line(pr.buyer, chosen.parentId), p, true));
                } else {
                    list.add(giftBean(p, first, BuyModule.firstSku(gp), "", "", false));
                }
            } catch (ShopError e) {
                // a gift product without colours or sizes is not offered
            }
        }
        return obj("promotion_id", p.id(), "promotion_name", p.o.getString("name"), "cart_item_id", first.id,
                "gift_num", p.o.getIntValue("gift_num"), "selected_num", selectedNum, "gift_list", list);
    }

    static JSONObject view(Buyer b, String cartType) {
        Priced pr = new Priced(b, cartType);
        // groups: promotion id ("-1" for none) -> lines, single and share kept apart
        Map<String, List<Line>> single = new LinkedHashMap<>();
        Map<String, List<Line>> share = new LinkedHashMap<>();
        for (Line l : pr.valid) {
            Promo p = promoOf(l);
            Map<String, List<Line>> m = p != null && p.share() ? share : single;
            m.computeIfAbsent(p == null ? "-1" : p.id(), k -> new ArrayList<>()).add(l);
        }
        JSONArray singleGroups = new JSONArray();
        JSONArray allGiftGroups = new JSONArray();
        for (Map.Entry<String, List<Line>> e : single.entrySet()) {
            Promo p = promo(e.getKey());
            JSONArray items = new JSONArray();
            for (Line l : e.getValue()) {
                items.add(itemView(pr, l));
            }
            JSONArray giftGroups = new JSONArray();
            JSONObject gg = p == null ? null : giftGroup(pr, p, e.getValue());
            if (gg != null) {
                giftGroups.add(gg);
                allGiftGroups.add(gg);
            }
            singleGroups.add(obj("promotion", p == null ? obj("promotion_id", "-1", "promotion_name", "",
                    "promotion_type", "", "promotion_type_name", "") : p.info(), "items", items, "gift_group_list", giftGroups));
        }
        JSONObject shareItems = null;
        if (!share.isEmpty()) {
            JSONArray groups = new JSONArray();
            JSONArray giftGroups = new JSONArray();
            Promo first = null;
            for (Map.Entry<String, List<Line>> e : share.entrySet()) {
                Promo p = promo(e.getKey());
                first = first == null ? p : first;
                JSONArray items = new JSONArray();
                for (Line l : e.getValue()) {
                    items.add(itemView(pr, l));
                }
                JSONObject gg = giftGroup(pr, p, e.getValue());
                JSONArray own = new JSONArray();
                if (gg != null) {
                    own.add(gg);
                    giftGroups.add(gg);
                    allGiftGroups.add(gg);
                }
                groups.add(obj("promotion", p.info(), "items", items, "gift_group_list", own));
            }
            shareItems = obj("promotion_info", first.info(), "promotion_group_items", groups, "gift_group_list", giftGroups);
        }
        JSONArray invalid = new JSONArray();
        for (Line l : pr.invalid) {
            invalid.add(itemView(pr, l));
        }
        JSONArray tradeSelected = new JSONArray();
        for (Line l : pr.tradeups) {
            tradeSelected.add(itemView(pr, l));
        }
        JSONArray gifts = new JSONArray();
        for (Line g : pr.gifts) {
            gifts.add(itemView(pr, g));
        }
        JSONArray changeBuy = changeBuyList(pr);
        int total = pr.valid.size() + pr.invalid.size();
        int selected = 0;
        for (Line l : pr.valid) {
            if (l.selected) {
                selected++;
            }
        }
        int giftCount = 0;
        for (Line g : pr.gifts) {
            giftCount += g.num;
        }
        double payable = pr.payable();
        // the group cart (cart_type tuan) reads its lines from items
        JSONArray lines = new JSONArray();
        if ("tuan".equals(cartType)) {
            for (Line l : pr.valid) {
                lines.add(itemView(pr, l));
            }
        }
        String notice = pr.promotionDiscount > 0
                ? "已优惠¥" + money(pr.promotionDiscount) + "，不含运费" : "不含运费";
        JSONObject plus = BuyModule.seed.getJSONObject("points");
        int perYuan = plus == null ? 1 : Math.max(1, plus.getIntValue("gain_per_yuan"));
        return obj("cart_type", cartType, "total_count", total, "selected_count", selected,
                "del_selectedAll", false, "total_item_count", pr.totalPieces, "selected_item_count", pr.selectedPieces,
                "total_gift_count", giftCount, "selected_gift_count", giftCount,
                "total_price", money(pr.totalPrice), "total_mkt_price", money(pr.totalMkt),
                "selected_price", money(pr.selectedPrice), "selected_mkt_price", money(pr.selectedMkt),
                "selected_discount", money(pr.promotionDiscount), "promotion_discount_price", money(pr.promotionDiscount),
                "selected_sub_total", payable, "sub_total", money(payable), "notice", notice,
                "selected_integral", String.valueOf((int) payable * perYuan), "total_integral", String.valueOf((int) pr.totalPrice * perYuan),
                "has_gift", allGiftGroups.size() > 0, "team_id", "", "groupbuy_id", "", "valid_groupbuy_id", "",
                "single_group_items", singleGroups, "share_group_items", shareItems,
                "gift_list", allGiftGroups, "gifts", gifts, "invalid_items", invalid, "items", lines,
                "change_buy_gift_list", changeBuy, "change_buy_selected_gifts", tradeSelected);
    }

    /** The trade-up offers (ChangeBuyGiftListBean): tiers reached by the selected goods total. */
    static JSONArray changeBuyList(Priced pr) {
        JSONArray out = new JSONArray();
        double goods = pr.goodsTotal();
        for (Promo p : promos()) {
            if (!"tradeup".equals(p.kind()) || pr.valid.isEmpty()) {
                continue;
            }
            JSONArray tiers = new JSONArray();
            double lowest = Double.MAX_VALUE;
            for (Object to : p.o.getJSONArray("tiers")) {
                JSONObject t = (JSONObject) to;
                lowest = Math.min(lowest, t.getDoubleValue("valid_price"));
                int taken = 0;
                JSONArray goodsList = new JSONArray();
                for (Object go : t.getJSONArray("goods")) {
                    JSONObject g = (JSONObject) go;
                    Product gp = BuyModule.state.product(g.getString("id"));
                    if (gp == null) {
                        continue;
                    }
                    Line chosen = null;
                    for (Line l : pr.tradeups) {
                        if (l.subs.get(0).sku.product == gp) {
                            chosen = l;
                            taken += l.num;
                        }
                    }
                    BuyModule.Sku sku;
                    try {
                        sku = chosen != null ? chosen.subs.get(0).sku : BuyModule.firstSku(gp);
                    } catch (ShopError e) {
                        continue;
                    }
                    goodsList.add(obj("goods_id", gp.id, "goods_bn", gp.id, "goods_name", gp.name,
                            "image_url", BuyModule.image(gp.image), "mkt_price", money(gp.price),
                            "price", money(g.getDoubleValue("price")), "status", sku.stock() > 0 ? "normal" : "no_stock",
                            "selected", chosen != null, "cart_item_id", chosen == null ? "" : chosen.id,
                            "cart_goods_id", chosen == null ? "" : chosen.subs.get(0).id, "product_id", sku.id(),
                            "spec_text_desc", specs(sku)));
                }
                tiers.add(obj("valid_price", money(t.getDoubleValue("valid_price")), "gift_num", t.getIntValue("gift_num"),
                        "surplus_num", Math.max(0, t.getIntValue("gift_num") - taken),
                        "hit", goods >= t.getDoubleValue("valid_price"), "gift_list", goodsList));
            }
            out.add(obj("promotion_id", p.id(), "promotion_name", p.o.getString("name"),
                    "price", money(lowest), "gift_num", tiers.size(), "gift_list", tiers));
        }
        return out;
    }

    // ---- handlers

    static void register(ShopServer s) {
        s.register("CAR", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return ok(view(b, req.opt("cart_type", "normal")));
            }
        });
        s.register("CAR_ADD", Cart::add);
        s.register("CAR_BUYNOW", Cart::buyNow);
        s.register("SHOPCART_SELECT", req -> select(req, true));
        s.register("SHOPCART_UNSELECT", req -> select(req, false));
        s.register("SHOPCART_SELECTALL", req -> selectAll(req, true));
        s.register("SHOPCART_UNSELECTALL", req -> selectAll(req, false));
        s.register("SHOPCAER_CHSNGENUM", Cart::changeNum);
        s.register("SHOPCART_DELETE", Cart::delete);
        s.register("SHOPCART_CLEAN", Cart::clean);
        s.register("SHOPCART_DELETEINVALID", Cart::deleteInvalid);
        s.register("SHOPCART_CHANGEPRODUCT", Cart::changeProduct);
        s.register("SHOPCART_SELECTPROMOTION", Cart::selectPromotion);
        s.register("SHOPCART_SELECTPLUSPRICE", Cart::selectPlusPrice);
        s.register("SHOPCART_ADDGIFT", Cart::addGift);
        s.register("SHOPCAER_HASNOPICKUP", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                boolean has = false;
                for (Line l : new Priced(b, req.opt("cart_type", "normal")).selectedLines()) {
                    for (Sub sub : l.subs) {
                        has |= !pickup(sub.sku.product);
                    }
                }
                return obj("response", "ok", "code", "0", "msg", "ok", "data", has);
            }
        });
        s.register("SHOPCAER_UNSELECTNOPICKUP", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                boolean changed = false;
                for (Line l : new Priced(b, req.opt("cart_type", "normal")).selectedLines()) {
                    for (Sub sub : l.subs) {
                        if (!pickup(sub.sku.product)) {
                            l.selected = false;
                            changed = true;
                        }
                    }
                }
                return obj("response", "ok", "code", "0", "msg", "ok", "data", changed);
            }
        });
        s.register("PRODUCT_SPEC", req -> spec(req, BuyModule.sku(req.state(), req.param("pid")).product,
                BuyModule.sku(req.state(), req.param("pid"))));
        s.register("GOODS_SPEC", req -> {
            String pid = req.opt("pid", "");
            Product p = BuyModule.product(req.state(), req.opt("gid", pid.contains("_") ? pid.substring(0, pid.indexOf('_')) : pid));
            return spec(req, p, pid.isEmpty() ? null : BuyModule.sku(req.state(), pid));
        });
    }

    static JSONObject refreshed(String msg) {
        return obj("response", "ok", "code", "0", "msg", msg, "data", msg);
    }

    static Object add(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
        int num = req.optInt("num", 1);
        if (num < 1) {
            throw ShopError.business("购买数量至少为1件");
        }
        String cartType = req.opt("cart_type", "normal");
        synchronized (b) {
            Line line = null;
            for (Line l : b.cart) {
                if (l.cartType.equals(cartType) && "goods".equals(l.type) && l.saleId.isEmpty()
                        && l.subs.get(0).sku.id().equals(sku.id())) {
                    line = l;
                }
            }
            int want = num + (line == null ? 0 : line.num);
            if (want > sku.stock()) {
                throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
            }
            if (line == null) {
                line = new Line();
                line.cartType = cartType;
                line.subs.add(new Sub(sku));
                b.cart.add(line);
            }
            line.num = want;
            line.selected = true;
            if ("y".equals(req.opt("checkout_flag", "n"))) {
                // buy now: only this line goes to checkout
                for (Line l : b.cart) {
                    if (l.cartType.equals(cartType) && l != line) {
                        l.selected = false;
                    }
                }
            }
            Priced pr = new Priced(b, cartType);
            Promo p = promoOf(line);
            boolean hasGift = p != null && "gift".equals(p.kind()) && pr.reached.get(p.id());
            return ok(obj("has_gift", hasGift), "成功加入购物车");
        }
    }

    /**
     * CAR_BUYNOW (the older detail page): sku is "product:ID:COUNT". Answers whether the product can go
     * straight to checkout or must go through the cart first because a gift promotion comes with it.
     */
    static Object buyNow(Req req) throws ShopError {
        BuyModule.buyer(req);
        String[] parts = req.param("sku").split(":");
        if (parts.length != 3) {
            throw new ShopError(5, "sku 应为 product:商品:数量");
        }
        BuyModule.Sku sku = BuyModule.sku(req.state(), parts[1]);
        int num = BuyModule.intOf(parts[2], 1);
        if (num < 1 || num > sku.stock()) {
            throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
        }
        Line probe = new Line();
        probe.subs.add(new Sub(sku));
        probe.num = num;
        Promo p = promoOf(probe);
        boolean gift = p != null && "gift".equals(p.kind()) && sku.product.price * num >= p.o.getDoubleValue("threshold");
        return obj("redirect", gift ? "car" : "checkout", "giftcount", gift ? p.o.getString("gift_num") : "0",
                "price", money(sku.product.price * num), "number", num, "url", "");
    }

    static Object select(Req req, boolean on) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        synchronized (b) {
            Line l = lineOrError(b, req.param("cart_item_id"));
            if (on && !l.inStock()) {
                throw ShopError.business("该商品库存不足，不能选中");
            }
            l.selected = on;
            return refreshed("ok");
        }
    }

    static Object selectAll(Req req, boolean on) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        String cartType = req.opt("cart_type", "normal");
        synchronized (b) {
            for (Line l : b.cart) {
                if (l.cartType.equals(cartType) && l.isMain()) {
                    l.selected = on && l.inStock();
                }
            }
            return refreshed("ok");
        }
    }

    static Object changeNum(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        int num = req.intParam("num");
        synchronized (b) {
            Line l = lineOrError(b, req.param("cart_item_id"));
            if (num < 1) {
                throw ShopError.business("商品不能减少了");
            }
            for (Sub s : l.subs) {
                if (s.sku.stock() < s.per * num) {
                    throw ShopError.business(s.sku.product.name + " 库存不足（剩余" + s.sku.stock() + "件）");
                }
            }
            if ("tradeup".equals(l.type) || "gift".equals(l.type)) {
                throw ShopError.business("赠品和换购商品不能修改数量");
            }
            JSONObject limit = l.saleId.isEmpty() ? null : "tuan".equals(l.cartType) ? BuySales.entry("tuan", "id", l.saleId)
                    : BuySales.saleLimit(l.saleId);
            if (limit != null && num > limit.getIntValue("limit")) {
                throw ShopError.business("该商品每人限购" + limit.getIntValue("limit") + "件");
            }
            l.num = num;
            return refreshed("ok");
        }
    }

    static Object delete(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        List<String> ids = BuyModule.listParam(req, "cart_item_ids");
        if (ids.isEmpty()) {
            throw ShopError.business("请选择要删除的商品");
        }
        synchronized (b) {
            for (String id : ids) {
                remove(b, lineOrError(b, id));
            }
            return refreshed("删除成功");
        }
    }

    /** Removes a line and the gifts chosen under it. */
    static void remove(Buyer b, Line l) {
        b.cart.remove(l);
        b.cart.removeIf(g -> "gift".equals(g.type) && g.parentId.equals(l.id));
    }

    static Object clean(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        String cartType = req.opt("cart_type", "normal");
        synchronized (b) {
            b.cart.removeIf(l -> l.cartType.equals(cartType));
            return refreshed("删除成功");
        }
    }

    static Object deleteInvalid(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        String cartType = req.opt("cart_type", "normal");
        synchronized (b) {
            Priced pr = new Priced(b, cartType);
            for (Line l : pr.invalid) {
                remove(b, l);
            }
            return refreshed("已清空失效商品");
        }
    }

    /** Swaps the colour and size of one piece of a line (a goods line, a suit piece or a gift). */
    static Object changeProduct(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
        synchronized (b) {
            Line l = lineOrError(b, req.param("cart_item_id"));
            String goodsId = req.opt("cart_goods_id", "");
            Sub target = null;
            for (Sub s : l.subs) {
                if (s.id.equals(goodsId) || (goodsId.isEmpty() && l.subs.size() == 1)) {
                    target = s;
                }
            }
            if (target == null) {
                throw ShopError.business("购物车中没有该商品");
            }
            if (target.sku.product != sku.product) {
                throw ShopError.business("只能更换同一商品的颜色尺码");
            }
            if (sku.stock() < target.per * l.num) {
                throw ShopError.business(sku.product.name + " " + sku.color.name + " " + sku.size.name + " 库存不足（剩余" + sku.stock() + "件）");
            }
            if ("goods".equals(l.type)) {
                for (Line other : b.cart) {
                    if (other != l && other.cartType.equals(l.cartType) && "goods".equals(other.type)
                            && other.saleId.isEmpty() && other.subs.get(0).sku.id().equals(sku.id())) {
                        // the same colour and size is already a line: join them
                        if (sku.stock() < other.num + l.num) {
                            throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
                        }
                        other.num += l.num;
                        remove(b, l);
                        return refreshed("修改成功");
                    }
                }
            }
            target.sku = sku;
            return refreshed("修改成功");
        }
    }

    static Object selectPromotion(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        String pid = req.param("promotion_id");
        synchronized (b) {
            Line l = lineOrError(b, req.param("cart_item_id"));
            boolean ok = false;
            for (Promo p : promosOf(l)) {
                ok |= p.id().equals(pid);
            }
            if (!ok) {
                throw ShopError.business("该商品不参加此促销");
            }
            l.promotionId = pid;
            // gifts of the promotion left behind go
            b.cart.removeIf(g -> "gift".equals(g.type) && g.parentId.equals(l.id) && !g.giftPromotionId.equals(pid));
            return refreshed("ok");
        }
    }

    static Object selectPlusPrice(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        String type = req.param("price_type");
        synchronized (b) {
            Line l = lineOrError(b, req.param("cart_item_id"));
            if (!"plus".equals(type) && !"normal".equals(type)) {
                throw new ShopError(5, "price_type 只能是 plus 或 normal");
            }
            if ("plus".equals(type) && !b.isMember()) {
                throw ShopError.business("开通优享卡后才能享受会员价");
            }
            l.priceType = type;
            return refreshed("ok");
        }
    }

    /**
     * Adds a promotion gift under a line (cart_item_id given) or a trade-up item (no cart_item_id):
     * the promotion must be reached and its gift count not used up.
     */
    static Object addGift(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
        Promo p = promo(req.param("promotion_id"));
        if (p == null) {
            throw ShopError.business("促销活动不存在");
        }
        int num = Math.max(1, req.optInt("num", 1));
        String cartType = req.opt("cart_type", "normal");
        synchronized (b) {
            Priced pr = new Priced(b, cartType);
            if (sku.stock() < num) {
                throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
            }
            Line line = new Line();
            line.cartType = cartType;
            line.num = num;
            line.promotionId = p.id();
            Sub sub = new Sub(sku);
            line.subs.add(sub);
            if ("tradeup".equals(p.kind())) {
                JSONObject tier = tierOf(p, sku.product.id);
                if (tier == null) {
                    throw ShopError.business("该商品不在换购范围内");
                }
                if (pr.goodsTotal() < tier.getDoubleValue("valid_price")) {
                    throw ShopError.business("购物满" + money(tier.getDoubleValue("valid_price")) + "元才能换购");
                }
                int taken = 0;
                for (Line t : pr.tradeups) {
                    if (tierOf(p, t.subs.get(0).sku.product.id) == tier) {
                        taken += t.num;
                    }
                }
                if (taken + num > tier.getIntValue("gift_num")) {
                    throw ShopError.business("换购商品已选满");
                }
                for (Object go : tier.getJSONArray("goods")) {
                    if (sku.product.id.equals(((JSONObject) go).getString("id"))) {
                        sub.fixedPrice = ((JSONObject) go).getDoubleValue("price");
                    }
                }
                line.type = "tradeup";
            } else {
                Line parent = lineOrError(b, req.param("cart_item_id"));
                Promo own = promoOf(parent);
                if (!"gift".equals(p.kind()) || own == null || !own.id().equals(p.id())) {
                    throw ShopError.business("该商品没有参加此赠品活动");
                }
                if (!pr.reached.get(p.id())) {
                    throw ShopError.business("还未满足" + p.o.getString("name") + "的条件");
                }
                if (!p.o.getJSONArray("gifts").contains(sku.product.id)) {
                    throw ShopError.business("该商品不是此活动的赠品");
                }
                int taken = 0;
                for (Line g : pr.gifts) {
                    if (p.id().equals(g.giftPromotionId)) {
                        taken += g.num;
                    }
                }
                if (taken + num > p.o.getIntValue("gift_num")) {
                    throw ShopError.business("赠品已选满，请先删除已选赠品");
                }
                line.type = "gift";
                line.parentId = parent.id;
                line.giftPromotionId = p.id();
            }
            b.cart.add(line);
            return refreshed("添加成功");
        }
    }

    /** PRODUCT_SPEC and GOODS_SPEC: the colours and sizes of a product, with stock (Product_specParser). */
    static JSONObject spec(Req req, Product p, BuyModule.Sku current) throws ShopError {
        BuyModule.Sku shown = current != null ? current : BuyModule.firstSku(p);
        JSONObject out = obj("response", "ok", "pid", shown.id(), "sku", shown.id(), "pimg", BuyModule.image(p.image),
                "pname", p.name, "ampirce", money(p.price), "mkpirce", money(p.marketPrice), "count", shown.stock(),
                "plus_flag", plusRate() < 1 ? "y" : "n", "plus_price", money(round(p.price * plusRate())), "size_url", "");
        putSpecs(out, p, shown.id());
        return out;
    }

    /**
     * Puts specs (colour "1", size "2"), products (one per colour and size, with its count and
     * _spec_value_ids) and spec_values into a reply, as the spec pickers read them.
     */
    static void putSpecs(JSONObject out, Product p, String selectedId) {
        JSONObject specValues = new JSONObject(true);
        for (Product.Color c : p.colors) {
            specValues.put("c" + c.id, obj("id", "c" + c.id, "spec_id", "1", "spec_value", c.name, "spec_alias", c.name,
                    "imgurl", BuyModule.image(c.image), "rela_imgurl", BuyModule.image(c.image), "colorImgUrl", BuyModule.image(c.image)));
        }
        for (Product.Size s : p.sizes) {
            specValues.put("s" + s.id, obj("id", "s" + s.id, "spec_id", "2", "spec_value", s.name, "spec_alias", s.name,
                    "imgurl", "", "rela_imgurl", "", "colorImgUrl", ""));
        }
        JSONArray products = new JSONArray();
        for (Product.Color c : p.colors) {
            for (Product.Size s : p.sizes) {
                String id = BuyModule.skuId(p, c, s);
                products.add(obj("id", id, "count", p.stock(c.id, s.id), "selected", id.equals(selectedId) ? "1" : "0",
                        "_spec_value_ids", obj("1", "c" + c.id, "2", "s" + s.id)));
            }
        }
        JSONArray specs = new JSONArray();
        specs.add(obj("id", "1", "spec_type", "image", "type", "color", "view_name", "颜色"));
        specs.add(obj("id", "2", "spec_type", "text", "type", "size", "view_name", "尺码"));
        out.put("specs", specs);
        out.put("products", products);
        out.put("spec_values", specValues);
    }
}
