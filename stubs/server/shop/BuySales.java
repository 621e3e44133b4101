// Stand-in for the shop server: the special sales (SUITLIST, SUITINFO, SHOPCART_ADDSUIT, PACKAGEINFO,
// SHOPCART_ADDPACKAGE, KILLLIST, MIAOSHA*, SENDSMSTIP, COUPONSALE, PRESALE*, DZCHECKOUT, SUBMITDZ, ANNUAL*,
// SUBMITANNUAL, PRECARD*), and the older one-product checkout they share.
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** Suits, gift packages, seckill, seckill coupons, presale, customised products, annual boxes and the member card. */
class BuySales {

    /** When the server started: seckill times in the seed count from here. */
    static volatile long started = System.currentTimeMillis();
    /** Pieces sold of each seckill item, by mid + goods id. */
    static final Map<String, Integer> sold = new HashMap<>();

    static JSONArray section(String name) {
        JSONArray a = BuyModule.seed.getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    static JSONObject entry(String section, String key, String value) {
        for (Object o : section(section)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    // ---- seckill

    /** The seckill entry of a goods (a product id) in a seckill, with its mid; null if none. */
    static JSONObject killGoods(String mid, String goodsId) {
        for (Object o : section("seckill")) {
            JSONObject k = (JSONObject) o;
            if (mid != null && !mid.isEmpty() && !mid.equals(k.getString("mid"))) {
                continue;
            }
            for (Object g : k.getJSONArray("goods")) {
                JSONObject go = (JSONObject) g;
                if (go.getString("goods_id").equals(goodsId)) {
                    JSONObject out = new JSONObject(true);
                    out.putAll(go);
                    out.put("mid", k.getString("mid"));
                    out.put("start", started + k.getLongValue("starts_minutes") * 60000L);
                    out.put("end", started + (k.getLongValue("starts_minutes") + k.getLongValue("lasts_minutes")) * 60000L);
                    return out;
                }
            }
        }
        return null;
    }

    static int soldOf(JSONObject kg) {
        synchronized (sold) {
            return sold.getOrDefault(kg.getString("mid") + "/" + kg.getString("goods_id"), 0);
        }
    }

    /** started, remind, reminded, nomore or finished, as the seckill screens read ms_status. */
    static String killStatus(Buyer b, JSONObject kg) {
        long now = System.currentTimeMillis();
        if (now >= kg.getLongValue("end")) {
            return "finished";
        }
        if (now < kg.getLongValue("start")) {
            return b != null && b.reminders.contains("ms/" + kg.getString("mid") + "/" + kg.getString("goods_id")) ? "reminded" : "remind";
        }
        return soldOf(kg) >= kg.getIntValue("stock") ? "nomore" : "started";
    }

    /** The seckill line a cart line of a sale came from (its per-user limit), or null. */
    static JSONObject saleLimit(String saleId) {
        String[] p = saleId.split("/");
        return p.length == 2 ? killGoods(p[0], p[1]) : null;
    }

    static Buyer buyerOrNull(Req req) throws ShopError {
        return req.userOrNull() == null ? null : BuyModule.buyer(req);
    }

    // ---- what the product detail shows of the sales

    /**
     * The sale fields of a product for the product detail (PRODUCT, through ShopState's product
     * extras): ms_status and miaosha, presale, dz_type/dzable with its banner_pic and suit_info,
     * as ProductDetailParser reads them. Only the sales the product takes part in are present. The
     * annual node is left to annualNode: the page may show it only when it asked with is_annual.
     */
    static JSONObject detailExtras(Product p, User u) {
        Buyer b = u == null ? null : BuyModule.buyerOf(u);
        JSONObject out = new JSONObject(true);
        JSONObject kg = killGoods("", p.id);
        out.put("ms_status", kg == null ? "" : killStatus(b, kg));
        if (kg != null) {
            out.put("miaosha", obj("mid", kg.getString("mid"), "price", money(kg.getDoubleValue("price")),
                    "tip_flag", true, "miaosha_end_flag", "finished".equals(killStatus(b, kg)),
                    "send_sms_flag", b != null && b.reminders.contains("ms/" + kg.getString("mid") + "/" + p.id),
                    "miaosha_label", "秒杀价", "timestamp", String.valueOf(Math.max(0, (kg.getLongValue("start") > System.currentTimeMillis()
                            ? kg.getLongValue("start") : kg.getLongValue("end")) - System.currentTimeMillis()) / 1000),
                    "limit", String.valueOf(kg.getIntValue("limit"))));
        }
        JSONObject pre = entry("presale", "goods_id", p.id);
        if (pre != null) {
            long end = started + pre.getLongValue("days") * 86400000L;
            out.put("presale", obj("rule_url", "", "deduction", money(pre.getDoubleValue("deduction")), "pc_presale_real", true,
                    "first_payment", money(pre.getDoubleValue("deposit")),
                    "final_payment", money(pre.getDoubleValue("price") - pre.getDoubleValue("deposit") - pre.getDoubleValue("deduction")),
                    "final_payment_start_time", BuyModule.time(end), "remain_time", Math.max(0, (end - System.currentTimeMillis()) / 1000),
                    "over_time", BuyModule.time(end), "show_time_string", "尾款" + BuyModule.day(end) + "开始支付",
                    "price_old", money(p.price), "promotion_id", pre.getString("promotion_id")));
        }
        JSONObject dz = entry("dz", "goods_id", p.id);
        if (dz != null) {
            out.put("dz_type", dz.getString("dz_type"));
            out.put("dzable", "1");
            out.put("banner_pic", BuyModule.state.img(p.image)); // the customising page shows this picture in its gallery
            if (dz.containsKey("constellations")) {
                out.put("constellations", dz.getJSONArray("constellations"));
            }
        }
        JSONArray suits = new JSONArray();
        for (Object o : section("suits")) {
            JSONObject s = (JSONObject) o;
            if (s.getJSONArray("goods").contains(p.id)) {
                double mkt = 0;
                JSONArray details = new JSONArray();
                for (Object g : s.getJSONArray("goods")) {
                    Product gp = BuyModule.state.product(g.toString());
                    if (gp != null) {
                        mkt += gp.price;
                        details.add(obj("goods_id", gp.id, "name", gp.name, "pic", BuyModule.image(gp.image), "price", money(gp.price)));
                    }
                }
                suits.add(obj("suit_id", s.getString("id"), "name", s.getString("name"), "mkt_price", money(mkt),
                        "suit_price", money(s.getDoubleValue("price")), "cut_price", money(mkt - s.getDoubleValue("price")),
                        "goods_details", details));
            }
        }
        out.put("suit_info", suits);
        return out;
    }

    /**
     * The annual-box node of a product's detail (ProductDetailParser's annual), or null when the
     * product is sold in no annual box. The detail page asks for it with is_annual=true.
     */
    static JSONObject annualNode(Product p) {
        JSONObject an = entry("annual", "goods_id", p.id);
        if (an == null) {
            return null;
        }
        return obj("id", an.getString("id"), "name", an.getString("name"), "bn", p.id,
                "mkt_price", money(p.marketPrice), "price", money(p.price), "annual_price", money(an.getDoubleValue("annual_price")),
                "half_annual_price", money(an.getDoubleValue("half_annual_price")), "enabled", "1");
    }

    // ---- the older one-product checkout (CheckoutBean) and submit (SubmitOrderBean)

    static JSONObject price(String name, double v) {
        return obj("name", name, "value", "¥" + money(v));
    }

    static JSONArray consignees(ShopState st, User u, String addressId) {
        JSONArray out = new JSONArray();
        User.Address chosen = BuyCheckout.addressOf(u, addressId);
        synchronized (u) {
            for (User.Address a : u.addresses) {
                out.add(obj("id", a.id, "user_name", a.userName, "province", st.regionName(a.provinceId),
                        "city", st.regionName(a.cityId), "county", st.regionName(a.countyId), "address", a.address,
                        "zip_code", a.zipCode, "phone", a.phone, "mobile", a.mobile, "default_flag", a == chosen ? "y" : "n",
                        "email", a.email));
            }
        }
        return out;
    }

    /** The old checkout of one pending purchase: goods price, freight and the total (these sales take no points). */
    static JSONObject oldCheckout(Req req, Buyer b, Buyer.Pending pd, String dzType) throws ShopError {
        double goods = pd.goods();
        double freight = pd.sku == null ? 0 : BuyCheckout.freight(goods, false);
        int cards = 0;
        double balance = 0;
        for (BuyCards.GiftCard g : b.giftCards) {
            cards += g.balance > 0 ? 1 : 0;
            balance += g.balance;
        }
        JSONArray list = new JSONArray();
        if (pd.sku != null) {
            for (BuyModule.Sku sku : pd.skus()) {
                Product p = sku.product;
                list.add(obj("productid", sku.id(), "type", "goods", "name", p.name, "number", String.valueOf(pd.num),
                        "num", String.valueOf(pd.num), "price", money(pd.price), "subtotal", money(pd.price * pd.num),
                        "color", sku.color.name, "size", sku.size.name,
                        "imgurl", BuyModule.image(sku.color.image != null ? sku.color.image : p.image),
                        "score", String.valueOf((int) (pd.price * pd.num)), "gift_flag", "n", "bn", p.id, "goods_id", p.id));
            }
        } else {
            list.add(obj("productid", pd.saleId, "type", "coupon", "name", pd.name, "number", String.valueOf(pd.num),
                    "num", String.valueOf(pd.num), "price", money(pd.price), "subtotal", money(goods), "color", "", "size", "",
                    "imgurl", "", "score", "0", "gift_flag", "n", "bn", pd.saleId, "goods_id", pd.saleId));
        }
        double total = BuyModule.round(goods + freight);
        return obj("response", "ok", "store_pick", false, "co_gift", false, "store_info", null,
                "suitlist", new JSONArray(), "packageList", new JSONArray(),
                "checkout_consigneeinfo", consignees(req.state(), b.user, req.opt("address_id", "")),
                "checkout_productlist", list, "checkout_usedgiftcards", new JSONArray(), "checkout_usedgiftcardprice", "0.00",
                "checkout_payway_new", Order.payways(), "checkout_countv6", pd.sku == null ? pd.num : pd.num * pd.skus().size(),
                "checkout_statistics", obj("price1", price("商品金额", goods), "price2", price("运费", freight),
                        "price3", price("优惠券", 0), "price4", price("应付总额", total), "price5", price("促销优惠", 0),
                        "price6", price("礼卡", 0), "price7", price("应付总额", goods)),
                "checkout_dz_content", pd.extra, "checkout_dz_type", dzType,
                "checkout_v6cards", new JSONArray(), "checkout_couponcard", new JSONArray(), "checkout_freepostcard", new JSONArray(),
                "checkout_usecouponcard", null, "checkout_usev6cards", new JSONArray(), "checkout_usev6cardsres", "",
                "checkout_score", String.valueOf((int) goods),
                "checkout_scorediscountinfo", obj("can_score_discount", 0, "can_use_score", 0,
                        "total_v6_score", b.points, "used_score", 0, "used_score_discount", 0),
                "checkout_canusegiftcardprice", money(Math.min(balance, total)), "checkout_canusegiftcardcount", cards,
                "checkout_usefreepost", "");
    }

    static Buyer.Pending pending(Buyer b, String kind) throws ShopError {
        Buyer.Pending pd = b.pending.get(kind);
        if (pd == null) {
            throw ShopError.business("请重新选择商品");
        }
        return pd;
    }

    /** Turns a pending purchase into an order (stock taken, unpaid) and answers as SubmitParser reads. */
    static JSONObject submitPending(Req req, Buyer b, String kind, String orderType) throws ShopError {
        Buyer.Pending pd = pending(b, kind);
        Order o = new Order();
        o.orderType = orderType;
        o.saleId = pd.saleId;
        o.saleName = pd.name;
        if (pd.sku != null) {
            BuyCheckout.deliverTo(req.state(), o, b.user, req.opt("address_id", req.opt("address", "")));
            for (BuyModule.Sku sku : pd.skus()) {
                Order.Item i = new Order.Item();
                i.sku = sku;
                i.num = pd.num;
                i.price = pd.price;
                i.dz = pd.extra;
                o.items.add(i);
            }
            Map<String, Integer> need = new HashMap<>();
            for (Order.Item i : o.items) {
                need.merge(i.sku.id(), i.num, Integer::sum);
                if (i.sku.stock() < need.get(i.sku.id())) {
                    throw ShopError.business(i.sku.product.name + " 库存不足（剩余" + i.sku.stock() + "件）");
                }
            }
        }
        o.goodsTotal = pd.goods();
        o.shippingFee = pd.sku == null ? 0 : BuyCheckout.freight(o.goodsTotal, false);
        o.finalPrice = BuyModule.round(o.goodsTotal + o.shippingFee);
        o.memo = req.opt("message", req.opt("remarkmsg", ""));
        String amount = req.opt("amount", "");
        if (!amount.isEmpty() && Math.abs(Double.parseDouble(amount.replace("¥", "")) - o.goodsTotal) > 0.005) {
            throw ShopError.business("商品价格已变化，请重新结算");
        }
        for (Order.Item i : o.items) {
            i.sku.product.take(i.sku.color.id, i.sku.size.id, i.num);
        }
        if ("miaosha".equals(kind)) {
            synchronized (sold) {
                sold.merge(pd.saleId, pd.num, Integer::sum);
            }
        }
        b.orders.add(0, o);
        b.pending.remove(kind);
        return submitted(o);
    }

    static JSONObject submitted(Order o) {
        o.prepayId = "";
        return obj("response", "ok", "tradno", o.id, "zunxiang", "", "orderid", o.id, "key", "", "ispay", false,
                "payway", "-1", "submitorder", obj("price", obj("name", "应付金额", "value", money(o.finalPrice))));
    }

    /** Puts back what a cancelled seckill order had taken from the seckill stock. */
    static void cancelled(Buyer b, Order o) {
        if ("miaosha".equals(o.orderType)) {
            synchronized (sold) {
                sold.merge(o.saleId, -o.pieces(), Integer::sum);
            }
        }
        if ("crowdfunding".equals(o.orderType)) {
            synchronized (BuyCrowd.backed) {
                BuyCrowd.backed.merge(o.saleId, -o.pieces(), Integer::sum);
            }
        }
    }

    // ---- handlers

    static void register(ShopServer s) {
        s.state().addProductExtra((p, u, reply) -> reply.putAll(detailExtras(p, u)));
        s.register("SUITLIST", req -> {
            String key = req.opt("suitname", "");
            JSONArray out = new JSONArray();
            for (Object o : section("suits")) {
                JSONObject st = (JSONObject) o;
                if (!key.isEmpty() && !"null".equals(key) && !st.getString("name").contains(key)) {
                    continue;
                }
                out.add(obj("suitid", st.getString("id"), "name", st.getString("name"), "price", money(st.getDoubleValue("price")),
                        "mkt_price", money(suitMkt(st)), "image_file_path", BuyModule.image(st.getString("image"))));
            }
            return obj("response", "ok", "suitlist", out);
        });
        s.register("SUITINFO", req -> {
            JSONObject st = suit(req.param("suitid"));
            JSONArray list = new JSONArray();
            for (Object g : st.getJSONArray("goods")) {
                Product p = BuyModule.product(req.state(), g.toString());
                JSONObject item = obj("productid", p.id, "name", p.name, "pic", BuyModule.image(p.image));
                Cart.putSpecs(item, p, "");
                list.add(item);
            }
            double mkt = suitMkt(st);
            return obj("response", "ok", "suitid", st.getString("id"), "discountprice", money(st.getDoubleValue("price")),
                    "save", money(mkt - st.getDoubleValue("price")), "price", money(mkt), "headimg", BuyModule.image(st.getString("image")),
                    "name", st.getString("name"), "sharedesc", st.getString("name"), "shareurl", "", "shareimg", BuyModule.image(st.getString("image")),
                    "product_multidesc", new JSONArray(), "suitlist", list);
        });
        s.register("SHOPCART_ADDSUIT", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject st = suit(req.param("suit_id"));
            List<String> ids = BuyModule.listParam(req, "product_ids");
            JSONArray goods = st.getJSONArray("goods");
            if (ids.size() != goods.size()) {
                throw ShopError.business("请为套装中的每件商品选择颜色和尺码");
            }
            List<BuyModule.Sku> skus = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                BuyModule.Sku sku = BuyModule.sku(req.state(), ids.get(i));
                if (!sku.product.id.equals(goods.getString(i))) {
                    throw ShopError.business("所选商品不属于该套装");
                }
                skus.add(sku);
            }
            int num = Math.max(1, req.optInt("num", 1));
            synchronized (b) {
                Cart.Line l = bundle(b, "suit", st.getString("id"), st.getString("name"), st.getDoubleValue("price"), skus, num);
                if ("y".equals(req.opt("checkout_flag", "n"))) {
                    for (Cart.Line other : b.cart) {
                        if (other != l && "normal".equals(other.cartType)) {
                            other.selected = false;
                        }
                    }
                }
                return BuyModule.ok(obj("has_gift", false), "成功加入购物车");
            }
        });
        s.register("PACKAGEINFO", req -> {
            JSONObject pk = entry("packages", "id", req.param("package_id"));
            if (pk == null) {
                throw ShopError.business("礼包不存在");
            }
            JSONArray groups = new JSONArray();
            for (Object go : pk.getJSONArray("groups")) {
                JSONObject g = (JSONObject) go;
                JSONArray goods = new JSONArray();
                for (Object id : g.getJSONArray("goods")) {
                    Product p = req.state().product(id.toString());
                    if (p != null) {
                        JSONObject good = obj("name", p.name, "id", p.id, "image_url", BuyModule.image(p.image),
                                "mkt_price", money(p.marketPrice), "price", money(p.price), "packageid", pk.getString("id"),
                                "giftid", g.getString("id"));
                        Cart.putSpecs(good, p, "");
                        good.put("spec_values", new JSONArray(new ArrayList<>(good.getJSONObject("spec_values").values())));
                        goods.add(good);
                    }
                }
                groups.add(obj("total_goods_count", String.valueOf(goods.size()), "id", g.getString("id"), "name", g.getString("name"),
                        "package_id", pk.getString("id"), "group_type", "normal", "need_select_count", g.getString("need_select_count"),
                        "goods", goods));
            }
            return obj("response", "ok", "packageinfo", obj("id", pk.getString("id"), "name", pk.getString("name"),
                    "price", money(pk.getDoubleValue("price")), "promotion_type", "package",
                    "need_select_count", pk.getString("need_select_count"), "groups", groups, "up_flag", "y",
                    "thumb_file_path", BuyModule.image(pk.getString("image")), "image_file_path", BuyModule.image(pk.getString("image")),
                    "disc_rate", ""));
        });
        s.register("SHOPCART_ADDPACKAGE", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject pk = entry("packages", "id", req.param("package_id"));
            if (pk == null) {
                throw ShopError.business("礼包不存在");
            }
            JSONObject chosen = JSON.parseObject(req.param("product_ids"));
            List<BuyModule.Sku> skus = new ArrayList<>();
            for (Object go : pk.getJSONArray("groups")) {
                JSONObject g = (JSONObject) go;
                JSONArray picked = chosen.getJSONArray(g.getString("id"));
                int want = g.getIntValue("need_select_count");
                if (picked == null || picked.size() != want) {
                    throw ShopError.business(g.getString("name") + "需选择" + want + "件");
                }
                for (Object id : picked) {
                    BuyModule.Sku sku = BuyModule.sku(req.state(), id.toString());
                    if (!g.getJSONArray("goods").contains(sku.product.id)) {
                        throw ShopError.business(sku.product.name + "不在" + g.getString("name") + "中");
                    }
                    skus.add(sku);
                }
            }
            if (skus.size() != pk.getIntValue("need_select_count")) {
                throw ShopError.business("礼包需选择" + pk.getIntValue("need_select_count") + "件商品");
            }
            synchronized (b) {
                bundle(b, "package", pk.getString("id"), pk.getString("name"), pk.getDoubleValue("price"), skus, 1);
                int count = 0;
                for (Cart.Line l : b.cart) {
                    if (l.isMain() && "normal".equals(l.cartType)) {
                        count += l.num;
                    }
                }
                // the older cart's reply shape: the package page reads only bubble_count (pieces in the cart)
                return obj("reponse", "ok", "response", "ok", "bubble_count", String.valueOf(count), "goods_count", String.valueOf(count),
                        "car_productlist", new JSONArray(), "expire_productlist", new JSONArray(), "suitlist", new JSONArray(),
                        "expire_suitlist", new JSONArray(), "packageList", new JSONArray(), "expire_package", new JSONArray(),
                        "hotlist", new JSONArray(), "car_statistics", null, "is_store_pick", false, "itemprice", "",
                        "notice", "", "showwarn", false, "warn", "");
            }
        });
        s.register("KILLLIST", req -> {
            Buyer b = buyerOrNull(req);
            String mid = req.opt("miaoshaid", "");
            // the app sends the text "null" when it was opened without an activity id
            mid = "null".equals(mid) ? "" : mid;
            JSONArray out = new JSONArray();
            for (Object o : section("seckill")) {
                JSONObject k = (JSONObject) o;
                if (!mid.isEmpty() && !mid.equals(k.getString("mid"))) {
                    continue;
                }
                for (Object g : k.getJSONArray("goods")) {
                    JSONObject kg = killGoods(k.getString("mid"), ((JSONObject) g).getString("goods_id"));
                    Product p = req.state().product(kg.getString("goods_id"));
                    if (p == null) {
                        continue;
                    }
                    String status = killStatus(b, kg);
                    out.add(obj("goods_id", p.id, "sku", p.id, "img_path", BuyModule.image(p.image),
                            "miaosha_price", money(kg.getDoubleValue("price")), "mkt_price", money(p.price), "ms_status", status,
                            "name", p.name, "is_virtual", "n", "mid", kg.getString("mid"), "send_sms_flag", "reminded".equals(status)));
                }
            }
            if (mid.isEmpty()) {
                // the coupon sales are seckill items too (is_virtual): the list opens their own page by sku
                for (Object o : section("coupon_sales")) {
                    JSONObject cs = (JSONObject) o;
                    long start = started + cs.getLongValue("starts_minutes") * 60000L;
                    long now = System.currentTimeMillis();
                    String status = now < start ? "remind" : now < start + cs.getLongValue("lasts_minutes") * 60000L ? "started" : "finished";
                    JSONObject batch = BuyCards.batch(cs.getString("batch"));
                    out.add(obj("goods_id", cs.getString("id"), "sku", cs.getString("id"), "img_path", BuyModule.image(cs.getString("image")),
                            "miaosha_price", money(cs.getDoubleValue("price")), "mkt_price", money(batch == null ? 0 : batch.getDoubleValue("amount")),
                            "ms_status", status, "name", cs.getString("name"), "is_virtual", "y", "mid", cs.getString("id"),
                            "send_sms_flag", b != null && b.reminders.contains("cs/" + cs.getString("id"))));
                }
            }
            return obj("response", "ok", "goods_list", out);
        });
        s.register("SENDSMSTIP", req -> {
            Buyer b = BuyModule.buyer(req);
            String mobile = req.param("mobile");
            if (!mobile.matches("1\\d{10}")) {
                throw ShopError.business("请输入正确的手机号");
            }
            JSONObject kg = killGoods(req.param("mid"), req.param("goods_id"));
            if (kg == null) {
                throw ShopError.business("秒杀活动不存在");
            }
            if (!"remind".equals(killStatus(b, kg)) && !"reminded".equals(killStatus(b, kg))) {
                throw ShopError.business("秒杀已开始，无需提醒");
            }
            synchronized (b) {
                b.reminders.add("ms/" + kg.getString("mid") + "/" + kg.getString("goods_id"));
            }
            System.out.println("SMS reminder to " + mobile + ": seckill " + kg.getString("mid") + " of " + kg.getString("goods_id")
                    + " starts " + BuyModule.time(kg.getLongValue("start")));
            return obj("response", "ok");
        });
        s.register("MIAOSHA", req -> {
            Buyer b = BuyModule.buyer(req);
            BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
            JSONObject kg = killGoods(req.param("mid"), sku.product.id);
            if (kg == null) {
                throw ShopError.business("该商品不在秒杀中");
            }
            int num = Math.max(1, req.optInt("number", 1));
            String status = killStatus(b, kg);
            if (!"started".equals(status)) {
                throw ShopError.business("finished".equals(status) ? "秒杀已结束" : "nomore".equals(status) ? "已抢光" : "秒杀尚未开始");
            }
            synchronized (b) {
                int bought = 0;
                for (Order o : b.orders) {
                    if ("miaosha".equals(o.orderType) && o.saleId.equals(kg.getString("mid") + "/" + sku.product.id)
                            && !Order.CANCELLED.equals(o.status)) {
                        bought += o.pieces();
                    }
                }
                if (bought + num > kg.getIntValue("limit")) {
                    throw ShopError.business("该商品每人限购" + kg.getIntValue("limit") + "件");
                }
                if (soldOf(kg) + num > kg.getIntValue("stock") || sku.stock() < num) {
                    throw ShopError.business("秒杀库存不足");
                }
                Buyer.Pending pd = new Buyer.Pending();
                pd.sku = sku;
                pd.num = num;
                pd.price = kg.getDoubleValue("price");
                pd.saleId = kg.getString("mid") + "/" + sku.product.id;
                pd.name = sku.product.name;
                b.pending.put("miaosha", pd);
            }
            return obj("response", "ok");
        });
        s.register("MIAOSHACHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Buyer.Pending pd = pending(b, "miaosha");
                if (!pd.sku.id().equals(req.opt("product_id", pd.sku.id()))) {
                    throw ShopError.business("请重新选择秒杀商品");
                }
                return oldCheckout(req, b, pd, "");
            }
        });
        s.register("MIAOSHASUBMITORDER", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return submitPending(req, b, "miaosha", "miaosha");
            }
        });
        s.register("COUPONSALE", req -> {
            Buyer b = buyerOrNull(req);
            JSONObject cs = entry("coupon_sales", "id", req.param("promotion_id"));
            if (cs == null) {
                throw ShopError.business("活动不存在");
            }
            long start = started + cs.getLongValue("starts_minutes") * 60000L;
            long end = start + cs.getLongValue("lasts_minutes") * 60000L;
            long now = System.currentTimeMillis();
            JSONObject batch = BuyCards.batch(cs.getString("batch"));
            return obj("response", "ok", "data", obj("id", cs.getString("id"), "product_id", cs.getString("batch"),
                    "goods_id", cs.getString("batch"), "name", cs.getString("name"), "alias", batch == null ? "" : batch.getString("name"),
                    "price", money(cs.getDoubleValue("price")), "goods_price", money(batch == null ? 0 : batch.getDoubleValue("amount")),
                    "list_images", BuyModule.image(cs.getString("image")), "video", "",
                    "images", BuyModule.arr(java.util.Collections.singletonList(obj("id", "1", "pic", BuyModule.image(cs.getString("image"))))),
                    "miaosha_start_time", BuyModule.time(start), "month", BuyModule.time(start).substring(5, 7),
                    "day", BuyModule.time(start).substring(8, 10), "hour", BuyModule.time(start).substring(11, 13),
                    "miaosha_remain_time", now >= end ? "timeover" : String.valueOf((start - now) / 1000),
                    "over_tim", BuyModule.time(end), "over_remain_seconds", String.valueOf(Math.max(0, (end - now) / 1000)),
                    "tip", now < start ? "即将开始" : now < end ? "抢购中" : "已结束", "tip_flag", now >= start && now < end,
                    "send_sms_flag", b != null && b.reminders.contains("cs/" + cs.getString("id")), "msg_tip_m", ""));
        });
        s.register("MIAOSHACOUPON", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject cs = entry("coupon_sales", "id", req.param("promotion_id"));
            if (cs == null) {
                throw ShopError.business("活动不存在");
            }
            long start = started + cs.getLongValue("starts_minutes") * 60000L;
            long now = System.currentTimeMillis();
            if (now < start || now >= start + cs.getLongValue("lasts_minutes") * 60000L) {
                throw ShopError.business(now < start ? "抢购尚未开始" : "抢购已结束");
            }
            int num = Math.max(1, req.optInt("number", 1));
            synchronized (b) {
                int bought = 0;
                for (Order o : b.orders) {
                    if ("miaoshacoupon".equals(o.orderType) && o.saleId.equals(cs.getString("id"))
                            && !Order.CANCELLED.equals(o.status)) {
                        // a coupon order holds no pieces: its goods are the sale's price per coupon
                        bought += (int) Math.round(o.goodsTotal / cs.getDoubleValue("price"));
                    }
                }
                if (bought + num > cs.getIntValue("limit")) {
                    throw ShopError.business("每人限购" + cs.getIntValue("limit") + "张");
                }
                Buyer.Pending pd = new Buyer.Pending();
                pd.num = num;
                pd.price = cs.getDoubleValue("price");
                pd.saleId = cs.getString("id");
                pd.name = cs.getString("name");
                pd.extra = cs.getString("batch");
                b.pending.put("miaoshacoupon", pd);
            }
            return obj("response", "ok");
        });
        s.register("MIAOSHACOUPONCHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return oldCheckout(req, b, pending(b, "miaoshacoupon"), "");
            }
        });
        s.register("MIAOSHACOUPONPAYMENT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Buyer.Pending pd = pending(b, "miaoshacoupon");
                JSONObject out = submitPending(req, b, "miaoshacoupon", "miaoshacoupon");
                Order o = b.orders.get(0);
                o.saleName = pd.name + " x" + pd.num;
                // the coupons come with the payment; payment is a stand-in that never succeeds
                return out;
            }
        });
        s.register("PRESALE", req -> {
            Buyer b = BuyModule.buyer(req);
            BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
            JSONObject pre = entry("presale", "promotion_id", req.param("promotion_id"));
            if (pre == null || !sku.product.id.equals(pre.getString("goods_id"))) {
                throw ShopError.business("该商品不在预售中");
            }
            int num = Math.max(1, req.optInt("number", 1));
            boolean open = System.currentTimeMillis() < started + pre.getLongValue("days") * 86400000L;
            if (open && sku.stock() >= num) {
                synchronized (b) {
                    Buyer.Pending pd = new Buyer.Pending();
                    pd.sku = sku;
                    pd.num = num;
                    pd.price = pre.getDoubleValue("deposit");
                    pd.saleId = pre.getString("promotion_id");
                    pd.name = sku.product.name;
                    b.pending.put("presale", pd);
                }
            }
            return obj("response", "ok", "flag", open && sku.stock() >= num ? "y" : "n");
        });
        s.register("PRESALECONFIRM", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Buyer.Pending pd = presalePending(req, b);
                JSONObject pre = entry("presale", "promotion_id", pd.saleId);
                Product p = pd.sku.product;
                double deposit = pd.price * pd.num;
                double deduction = pre.getDoubleValue("deduction") * pd.num;
                double total = pre.getDoubleValue("price") * pd.num;
                User.Address a = BuyCheckout.addressOf(b.user, req.opt("address_id", ""));
                JSONObject cons = null;
                if (a != null) {
                    ShopState st = req.state();
                    cons = obj("id", a.id, "user_name", a.userName, "province", st.regionName(a.provinceId), "city", st.regionName(a.cityId),
                            "county", st.regionName(a.countyId), "address", a.address, "zip_code", a.zipCode, "phone", a.phone,
                            "mobile", a.mobile, "default_flag", "y", "email", a.email);
                }
                JSONArray list = new JSONArray();
                list.add(obj("productid", pd.sku.id(), "name", p.name, "number", String.valueOf(pd.num), "price", money(pre.getDoubleValue("price")),
                        "subtotal", money(total), "color", pd.sku.color.name, "size", pd.sku.size.name, "imgurl", BuyModule.image(p.image), "bn", p.id));
                return obj("response", "ok", "show_time_string", "尾款" + BuyModule.day(started + pre.getLongValue("days") * 86400000L) + "开始支付",
                        "checkout_consigneeinfo", cons, "checkout_payway_new", Order.payways(), "checkout_productlist", list,
                        "checkout_statistics", obj("final_money", price("尾款", total - deposit - deduction),
                                "first_money", price("定金", deposit), "price_order", price("商品总价", total),
                                "deduction", price("定金抵扣", deduction)));
            }
        });
        s.register("PRESALEPAYMENT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Buyer.Pending pd = presalePending(req, b);
                JSONObject pre = entry("presale", "promotion_id", pd.saleId);
                JSONObject out = submitPending(req, b, "presale", "presale");
                Order o = b.orders.get(0);
                o.deposit = o.goodsTotal;
                o.balance = (pre.getDoubleValue("price") - pre.getDoubleValue("deduction")) * o.pieces() - o.deposit;
                o.shippingFee = 0;
                o.finalPrice = o.deposit;
                out.getJSONObject("submitorder").getJSONObject("price").put("value", money(o.finalPrice));
                return out;
            }
        });
        s.register("DZCHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return oldCheckout(req, b, dzPending(req, b), req.param("dz_type"));
            }
        });
        s.register("SUBMITDZ", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                dzPending(req, b);
                return submitPending(req, b, "dz", "dz");
            }
        });
        s.register("ANNUAL", req -> {
            Buyer b = BuyModule.buyer(req);
            Product p = BuyModule.product(req.state(), req.param("productid"));
            JSONObject an = entry("annual", "goods_id", p.id);
            if (an == null) {
                throw ShopError.business("该商品不是年礼盒");
            }
            String year = req.param("year");
            if (!"annual".equals(year) && !"half_annual".equals(year)) {
                throw ShopError.business("请先选择期限");
            }
            boolean half = "half_annual".equals(year);
            List<BuyModule.Sku> picks = new ArrayList<>();
            for (String id : BuyModule.listParam(req, "goodssku")) {
                BuyModule.Sku sku = BuyModule.sku(req.state(), id);
                if (sku.product != p) {
                    throw ShopError.business("所选规格不属于该商品");
                }
                picks.add(sku);
            }
            if (picks.isEmpty()) {
                throw ShopError.business("请先选择颜色或尺码");
            }
            int deliveries = half ? an.getIntValue("half_boxes") : an.getIntValue("boxes");
            Map<String, Integer> need = new HashMap<>();
            for (BuyModule.Sku sku : picks) {
                need.merge(sku.id(), deliveries, Integer::sum);
            }
            for (BuyModule.Sku sku : picks) {
                if (sku.stock() < need.get(sku.id())) {
                    throw ShopError.business(p.name + " " + sku.color.name + " " + sku.size.name + " 库存不足（剩余" + sku.stock() + "件）");
                }
            }
            synchronized (b) {
                Buyer.Pending pd = new Buyer.Pending();
                pd.sku = picks.get(0);
                pd.more.addAll(picks.subList(1, picks.size()));
                pd.num = deliveries;
                pd.price = BuyModule.round((half ? an.getDoubleValue("half_annual_price") : an.getDoubleValue("annual_price"))
                        / (deliveries * picks.size()));
                pd.total = half ? an.getDoubleValue("half_annual_price") : an.getDoubleValue("annual_price");
                pd.saleId = an.getString("id");
                pd.name = an.getString("name") + (half ? "（半年）" : "（全年）");
                b.pending.put("annual", pd);
            }
            return obj("response", "ok");
        });
        s.register("ANNUALCHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return oldCheckout(req, b, pending(b, "annual"), "");
            }
        });
        s.register("SUBMITANNUAL", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return submitPending(req, b, "annual", "annual");
            }
        });
        registerPrecard(s);
    }

    static Buyer.Pending presalePending(Req req, Buyer b) throws ShopError {
        Buyer.Pending pd = pending(b, "presale");
        String pid = req.opt("product_id", pd.sku.id());
        if (!pid.equals(pd.sku.id())) {
            throw ShopError.business("请重新选择预售商品");
        }
        pd.num = Math.max(1, req.optInt("number", pd.num));
        return pd;
    }

    /** The customised product being bought (DZCHECKOUT and SUBMITDZ send it in full each time). */
    static Buyer.Pending dzPending(Req req, Buyer b) throws ShopError {
        BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
        JSONObject dz = entry("dz", "goods_id", sku.product.id);
        if (dz == null) {
            throw ShopError.business("该商品不支持定制");
        }
        String content = req.opt("dz_content", req.opt("constellations", ""));
        if (content.isEmpty()) {
            throw ShopError.business("请填写定制内容");
        }
        if ("tz".equals(dz.getString("dz_type")) && !content.matches("[A-Za-z0-9]{1,6}")) {
            throw ShopError.business("请输入要定制的字母或数字，限6个字符");
        }
        if ("xzk".equals(dz.getString("dz_type")) && !dz.getJSONArray("constellations").contains(content)) {
            throw ShopError.business("请选择星座");
        }
        int num = Math.max(1, req.optInt("number", 1));
        if (sku.stock() < num) {
            throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
        }
        Buyer.Pending pd = new Buyer.Pending();
        pd.sku = sku;
        pd.num = num;
        pd.price = sku.product.price + dz.getDoubleValue("extra_price");
        pd.saleId = sku.product.id;
        pd.name = sku.product.name;
        pd.extra = content;
        b.pending.put("dz", pd);
        return pd;
    }

    static double suitMkt(JSONObject st) {
        double mkt = 0;
        for (Object g : st.getJSONArray("goods")) {
            Product p = BuyModule.state.product(g.toString());
            mkt += p == null ? 0 : p.price;
        }
        return mkt;
    }

    static JSONObject suit(String id) throws ShopError {
        JSONObject st = entry("suits", "id", id);
        if (st == null) {
            throw ShopError.business("套装不存在");
        }
        return st;
    }

    /** Puts a suit or package into the normal cart: one line, its price spread over its pieces. */
    static Cart.Line bundle(Buyer b, String type, String id, String name, double price, List<BuyModule.Sku> skus, int num)
            throws ShopError {
        double full = 0;
        for (BuyModule.Sku sku : skus) {
            full += sku.product.price;
        }
        Cart.Line l = new Cart.Line();
        l.type = type;
        l.bundleId = id;
        l.bundleName = name;
        l.bundlePrice = price;
        l.num = num;
        double left = price;
        for (int i = 0; i < skus.size(); i++) {
            BuyModule.Sku sku = skus.get(i);
            Cart.Sub sub = new Cart.Sub(sku);
            sub.fixedPrice = i == skus.size() - 1 ? BuyModule.round(left) : BuyModule.round(price * sku.product.price / full);
            left -= sub.fixedPrice;
            l.subs.add(sub);
        }
        if (!l.inStock()) {
            throw ShopError.business(name + " 中有商品库存不足");
        }
        b.cart.add(l);
        return l;
    }

    // ---- the YouXiang member card (PRECARD*)

    static JSONObject precardSeed() {
        JSONObject o = BuyModule.seed.getJSONObject("precard");
        return o == null ? new JSONObject() : o;
    }

    static String precardType(Buyer b) {
        if (b.isMember()) {
            return b.memberTrial ? "exp" : "buy";
        }
        if (b.memberUntil == 0) {
            return "no";
        }
        return b.memberTrial ? "exp_end" : "buy_end";
    }

    static void registerPrecard(ShopServer s) {
        s.register("PRECARD", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject pc = precardSeed();
            synchronized (b) {
                int shipping = 0;
                for (BuyCards.Coupon c : b.coupons) {
                    shipping += "shipping".equals(c.kind) && c.state() == 1 ? 1 : 0;
                }
                JSONArray goods = new JSONArray();
                for (Object g : pc.getJSONArray("goods") == null ? new JSONArray() : pc.getJSONArray("goods")) {
                    Product p = req.state().product(g.toString());
                    if (p != null) {
                        goods.add(obj("gid", p.id, "name", p.name, "list_image", BuyModule.image(p.image), "price", money(p.price),
                                "mkt_price", money(p.marketPrice), "plus_flag", "1", "plus_price", money(BuyModule.round(p.price * Cart.plusRate()))));
                    }
                }
                double saved = 0;
                long lastBuy = 0;
                for (Order o : b.orders) {
                    if (!Order.CANCELLED.equals(o.status)) {
                        saved += o.memberSavings;
                    }
                    if ("precard".equals(o.orderType) && !Order.UNPAID.equals(o.status) && !Order.CANCELLED.equals(o.status)) {
                        lastBuy = Math.max(lastBuy, o.paidAt);
                    }
                }
                String until = b.memberUntil > 0 ? BuyModule.day(b.memberUntil) : "";
                return obj("response", "ok", "namebrith_flag", !b.memberBirthday.isEmpty(), "product_id", pc.getString("id"),
                        "discount", pc.getJSONArray("discount") == null ? new JSONArray() : pc.getJSONArray("discount"),
                        "goods_list", goods,
                        "membercard", obj("id", pc.getString("id"), "name", pc.getString("name"), "code", b.isMember() ? "YX" + b.user.id : "",
                                "exp_price", "0.00", "price", money(pc.getDoubleValue("price")), "ori_price", money(pc.getDoubleValue("price")),
                                // the card page shows time_validity as months and gift_time as days given on top
                                "enabled", "1", "exp_flag", b.memberUntil == 0 ? "1" : "0", "exp_time", pc.getString("trial_days"),
                                "gift_time", "0", "time_validity", String.valueOf(pc.getLongValue("days") / 30),
                                "renew_gift_time", "0", "renew_price", money(pc.getDoubleValue("renew_price")),
                                "renew_time_validity", String.valueOf(pc.getLongValue("days") / 30)),
                        "user_login_name", b.user.mobile, "user_nickname", b.user.nickname, "user_head_img", b.user.face, "user_id", b.user.id,
                        "plus_member_info", obj("id", b.user.id, "user_id", b.user.id, "plus_card_id", b.isMember() ? "YX" + b.user.id : "",
                                "coupon_own", String.valueOf(b.coupons.stream().filter(c -> "coupon".equals(c.kind) && c.state() == 1).count()),
                                "freepostcard_own", String.valueOf(shipping), "freepostcard_savings", "0.00", "coupon_savings", "0.00",
                                "last_buy_time", lastBuy > 0 ? BuyModule.day(lastBuy) : "", "total_savings", money(saved),
                                "end_time", b.memberTrial ? "" : until, "freepost_monthnum", "0", "buy_time", lastBuy > 0 ? BuyModule.day(lastBuy) : "",
                                "buy_savings", money(saved), "exp_start_time", b.memberTrial ? BuyModule.day(b.memberUntil - pc.getLongValue("trial_days") * 86400000L) : "",
                                "exp_end_time", b.memberTrial ? until : ""),
                        "is_plus", b.isMember() ? "y" : "n", "params", new JSONArray(), "precard_type", precardType(b),
                        "bg_image", "", "gift_id", "", "gift_img", "", "gift_image", "");
            }
        });
        s.register("PRECARDBIRTHDAYSAVE", req -> {
            Buyer b = BuyModule.buyer(req);
            String birthday = req.param("birthday");
            if (!birthday.matches("\\d{4}-\\d{2}-\\d{2}")) {
                throw ShopError.business("生日格式应为yyyy-MM-dd");
            }
            synchronized (b) {
                b.memberBirthday = birthday;
                b.user.name = req.opt("user_name", b.user.name);
            }
            return obj("response", "ok");
        });
        s.register("PRECARDBUY", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject pc = precardSeed();
            String type = req.opt("type", "ori");
            if (!"ori".equals(type) && !"renew".equals(type) && !"exp".equals(type)) {
                throw new ShopError(5, "type 只能是 ori、renew 或 exp");
            }
            synchronized (b) {
                if ("exp".equals(type) && b.memberUntil > 0) {
                    throw ShopError.business("您已体验过优享卡");
                }
                double amount = "exp".equals(type) ? 0 : "renew".equals(type) ? pc.getDoubleValue("renew_price") : pc.getDoubleValue("price");
                Buyer.Pending pd = new Buyer.Pending();
                pd.price = amount;
                pd.saleId = type;
                pd.name = pc.getString("name");
                b.pending.put("precard", pd);
                long days = "exp".equals(type) ? pc.getLongValue("trial_days") : pc.getLongValue("days");
                return obj("response", "ok", "buy_type", type, "product_id", pc.getString("id"), "amount", money(amount),
                        "buy_rule", "", "user_id", b.user.id, "precard_name", pc.getString("name"), "time", days + "天",
                        "discount", pc.getJSONArray("discount") == null ? new JSONArray() : pc.getJSONArray("discount"),
                        "precart_price", money(pc.getDoubleValue("price")), "precart_type", type);
            }
        });
        s.register("PRECARDPAYMENT", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject pc = precardSeed();
            synchronized (b) {
                Buyer.Pending pd = pending(b, "precard");
                if (Math.abs(Double.parseDouble(req.param("amount")) - pd.price) > 0.005) {
                    throw ShopError.business("金额已变化，请重新开通");
                }
                Order o = new Order();
                o.orderType = "precard";
                o.saleId = pd.saleId;
                o.saleName = pd.name;
                o.goodsTotal = pd.price;
                o.finalPrice = pd.price;
                b.orders.add(0, o);
                b.pending.remove("precard");
                if (o.finalPrice <= 0) {
                    // the free trial starts at once
                    o.paid();
                    o.status = Order.DONE;
                    b.memberTrial = true;
                    b.memberUntil = System.currentTimeMillis() + pc.getLongValue("trial_days") * 86400000L;
                }
                JSONArray ways = new JSONArray();
                for (Object w : Order.payways()) {
                    JSONObject wo = (JSONObject) w;
                    ways.add(obj("desc", wo.getString("desc"), "pid", wo.getIntValue("id")));
                }
                return obj("response", "ok", "user_id", b.user.id, "orderid", o.id, "post_time", BuyModule.time(o.time),
                        "precard_free", o.finalPrice <= 0 ? "precard_free" : "", "payway", ways, "order_value", money(o.finalPrice));
            }
        });
    }
}
