// Stand-in for the shop server: checkout and submit of the cart (SHOPCART_CHECKOUT, SHOPCART_CHECKOUTBYCARDS,
// SHOPCART_ALLCARDSTOTAL, the points requests, GETCARDINFO, GETDATAFROMSTORES, SHOPCART_SUBMIT).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;
import static shop.BuyModule.ok;
import static shop.BuyModule.round;

/** Prices the selected cart lines with promotions, freight, coupon, free-shipping card, points and gift cards. */
class BuyCheckout {

    /** The cards and points the buyer chose for the checkout in progress. */
    static class Choice {
        String cartType = "normal";
        String couponCode = "";
        String shippingCard = "";
        List<String> giftCards = new ArrayList<>();
        boolean usePoints;
        boolean pickup;
    }

    /** What a checkout comes to. */
    static class Quote {
        Cart.Priced priced;
        List<Cart.Line> lines;
        double goods, promotion, coupon, shipping, points, giftCards, fin, mkt;
        int pointsUsed, pointsGain;
        BuyCards.Coupon usedCoupon;
        BuyCards.Coupon usedShippingCard;
        final Map<BuyCards.GiftCard, Double> cardAmounts = new LinkedHashMap<>();
    }

    static final Map<String, Choice> choices = new LinkedHashMap<>();

    static Choice choice(Buyer b) {
        synchronized (choices) {
            return choices.computeIfAbsent(b.user.id, k -> new Choice());
        }
    }

    static int pointsPerYuan() {
        JSONObject p = BuyModule.seed.getJSONObject("points");
        return p == null ? 10 : Math.max(1, p.getIntValue("per_yuan"));
    }

    /** The most points this checkout can take, in whole yuan steps. */
    static int usablePoints(Buyer b, double base, boolean hasGoods) {
        JSONObject p = BuyModule.seed.getJSONObject("points");
        double share = p == null ? 0.1 : p.getDoubleValue("max_share");
        int per = pointsPerYuan();
        int byShare = (int) Math.floor(base * share) * per;
        int n = Math.min(b.points, byShare);
        n -= n % per;
        return hasGoods && b.points >= per ? Math.max(0, n) : 0;
    }

    static double freight(double payable, boolean pickup) {
        JSONObject f = BuyModule.seed.getJSONObject("freight");
        if (pickup || f == null || payable <= 0) {
            return 0;
        }
        return payable >= f.getDoubleValue("free_from") ? 0 : f.getDoubleValue("fee");
    }

    static boolean pointsGoods(List<Cart.Line> lines) {
        for (Cart.Line l : lines) {
            if ("goods".equals(l.type) && l.saleId.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** Prices a choice; a coupon, card or points use that does not apply gives 1006 with the reason. */
    static Quote quote(Buyer b, Choice c) throws ShopError {
        Quote q = new Quote();
        q.priced = new Cart.Priced(b, c.cartType);
        q.lines = q.priced.selectedLines();
        if (q.lines.isEmpty()) {
            throw ShopError.business("请选择需要结算的商品");
        }
        q.goods = q.priced.selectedPrice;
        q.mkt = q.priced.selectedMkt;
        q.promotion = q.priced.promotionDiscount;
        double payable = q.priced.payable();
        if (!c.couponCode.isEmpty()) {
            BuyCards.Coupon cp = BuyCards.coupon(b, c.couponCode);
            String why = BuyCards.whyNot(cp, payable, "coupon");
            if (why != null) {
                throw ShopError.business(why);
            }
            q.usedCoupon = cp;
            q.coupon = Math.min(cp.amount, payable);
        }
        double afterCoupon = round(payable - q.coupon);
        q.shipping = freight(payable, c.pickup);
        if (!c.shippingCard.isEmpty()) {
            BuyCards.Coupon card = BuyCards.coupon(b, c.shippingCard);
            String why = BuyCards.whyNot(card, payable, "shipping");
            if (why != null) {
                throw ShopError.business(why);
            }
            q.usedShippingCard = card;
            q.shipping = 0;
        }
        if (c.usePoints) {
            if (!b.pointsConfirmed) {
                throw ShopError.business("请先通过短信验证使用积分");
            }
            q.pointsUsed = usablePoints(b, afterCoupon, pointsGoods(q.lines));
            if (q.pointsUsed == 0) {
                throw ShopError.business("本单没有可用积分");
            }
            q.points = round((double) q.pointsUsed / pointsPerYuan());
        }
        double rest = round(afterCoupon - q.points + q.shipping);
        for (String code : c.giftCards) {
            BuyCards.GiftCard g = BuyCards.giftCard(b, code);
            if (g.balance <= 0) {
                throw ShopError.business("礼卡" + g.code + "余额为0");
            }
            double take = Math.min(g.balance, rest);
            if (take > 0) {
                q.cardAmounts.put(g, take);
                q.giftCards = round(q.giftCards + take);
                rest = round(rest - take);
            }
        }
        q.fin = Math.max(0, rest);
        JSONObject p = BuyModule.seed.getJSONObject("points");
        q.pointsGain = (int) Math.floor(Math.max(0, afterCoupon - q.points)) * (p == null ? 1 : p.getIntValue("gain_per_yuan"));
        return q;
    }

    static JSONObject address(ShopState st, User.Address a) {
        if (a == null) {
            return null;
        }
        return obj("id", a.id, "name", a.userName, "mobile", a.mobile,
                "address", st.regionName(a.provinceId) + " " + st.regionName(a.cityId) + " " + st.regionName(a.countyId) + " " + a.address);
    }

    static User.Address addressOf(User u, String id) {
        if (id != null && !id.isEmpty()) {
            User.Address a = u.address(id);
            if (a != null) {
                return a;
            }
        }
        return u.defaultAddress();
    }

    static void register(ShopServer s) {
        s.register("SHOPCART_CHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            Choice c = choice(b);
            synchronized (b) {
                c.cartType = req.opt("cart_type", "normal");
                Cart.Priced pr = new Cart.Priced(b, c.cartType);
                List<Cart.Line> lines = pr.selectedLines();
                if (lines.isEmpty()) {
                    throw ShopError.business("购物车中没有选中的商品，请选择需要结算的商品");
                }
                JSONArray items = new JSONArray();
                boolean noPickup = false;
                for (Cart.Line l : lines) {
                    items.add(Cart.itemView(pr, l));
                    for (Cart.Sub sub : l.subs) {
                        noPickup |= !Cart.pickup(sub.sku.product);
                    }
                }
                JSONArray gifts = new JSONArray();
                int giftCount = 0;
                for (Cart.Line g : pr.gifts) {
                    gifts.add(Cart.itemView(pr, g));
                    giftCount += g.num;
                }
                double payable = pr.payable();
                JSONObject p = BuyModule.seed.getJSONObject("points");
                return ok(obj("final_amount", money(payable + freight(payable, false)),
                        "total_goods_count", String.valueOf(pr.selectedPieces),
                        "total_get_integral", String.valueOf((int) payable * (p == null ? 1 : p.getIntValue("gain_per_yuan"))),
                        "selected_price", pr.selectedPrice, "total_mkt_price", round(pr.selectedMkt),
                        "total_gift_count", giftCount, "promotion_discount_price", pr.promotionDiscount,
                        "user_address", address(req.state(), addressOf(b.user, req.opt("address_id", ""))),
                        "has_no_pickup", noPickup, "zt_tip_url", Catalogue.pickupTipUrl(req.state()),
                        "items", items, "gifts", gifts, "shipping_fee", money(freight(payable, false)),
                        "inner_type", c.cartType));
            }
        });
        s.register("SHOPCART_CHECKOUTBYCARDS", req -> {
            Buyer b = BuyModule.buyer(req);
            Choice c = choice(b);
            synchronized (b) {
                if ("y".equals(req.opt("cancel_use_coupon", "n"))) {
                    c.couponCode = "";
                }
                c.couponCode = req.opt("coupon_code", c.couponCode);
                c.giftCards = BuyModule.listParam(req, "gift_card_codes");
                c.usePoints = "y".equals(req.opt("use_integral", "n"));
                c.shippingCard = req.opt("free_shipping_card", "");
                Quote q = quote(b, c);
                return ok(obj("coupon_discount", q.coupon, "coupon_code", c.couponCode,
                        "over_coupon_discount", "0.00", "shipping_card_discount", money(q.usedShippingCard == null ? 0 : freight(q.priced.payable(), false)),
                        "integral_discount", q.points, "gift_card_discount", q.giftCards,
                        "shipping_fee", q.shipping, "gain_integral", q.pointsGain > 0 ? String.valueOf(q.pointsGain) : "",
                        "final_price", q.fin));
            }
        });
        s.register("SHOPCART_ALLCARDSTOTAL", req -> {
            Buyer b = BuyModule.buyer(req);
            Choice c = choice(b);
            synchronized (b) {
                Cart.Priced pr = new Cart.Priced(b, c.cartType);
                double payable = pr.payable();
                int coupons = 0, shipping = 0, cards = BuyCards.usableGiftCards(b);
                for (BuyCards.Coupon cp : b.coupons) {
                    if (BuyCards.whyNot(cp, payable, "coupon") == null) {
                        coupons++;
                    }
                    if (BuyCards.whyNot(cp, payable, "shipping") == null) {
                        shipping++;
                    }
                }
                double couponOff = 0;
                if (!c.couponCode.isEmpty()) {
                    for (BuyCards.Coupon cp : b.coupons) {
                        if (cp.code.equals(c.couponCode)) {
                            couponOff = Math.min(cp.amount, payable);
                        }
                    }
                }
                int usable = usablePoints(b, payable - couponOff, pointsGoods(pr.selectedLines()));
                return ok(obj("coupon_count", coupons, "over_coupon_count", 0, "gift_card_count", cards,
                        "shipping_card_count", shipping, "integral", usable,
                        "integral_discount", money((double) usable / pointsPerYuan()), "user_integral", b.points,
                        "has_integral_goods", pointsGoods(pr.selectedLines())));
            }
        });
        s.register("SHOPCART_INTEGRALSMSCAPTCHA", req -> {
            Buyer b = BuyModule.buyer(req);
            if (b.user.mobile == null || b.user.mobile.isEmpty()) {
                throw new ShopError(7, "请先绑定手机号");
            }
            req.state().sendSmsCode(b.user.mobile);
            return obj("response", "ok", "mobile", b.user.mobile, "content", "验证码已发送至" + b.user.mobile);
        });
        s.register("SHOPCART_CONFIRMUSEINTEGRAL", req -> {
            Buyer b = BuyModule.buyer(req);
            req.state().checkSmsCode(b.user.mobile, req.param("sms_code"));
            synchronized (b) {
                b.pointsConfirmed = true;
                choice(b).usePoints = true;
            }
            return obj("response", "ok", "id", "y");
        });
        s.register("SHOPCART_CANCELUSEINTEGRAL", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                b.pointsConfirmed = false;
                choice(b).usePoints = false;
            }
            return obj("response", "ok", "id", "n");
        });
        s.register("GETCARDINFO", req -> {
            Buyer b = BuyModule.buyer(req);
            return obj("response", "ok", "cardinfo", obj("cst_id", b.user.id, "mobile", b.user.mobile == null ? "" : b.user.mobile,
                    "score_balance", String.valueOf(b.points), "card_grade", b.isMember() ? "优享会员" : "普通会员",
                    "card_grade_code", b.isMember() ? "plus" : "normal", "electronic_coupon", String.valueOf(b.coupons.size()),
                    "available_point", String.valueOf(b.points), "frozen_point", "0"));
        });
        s.register("GETDATAFROMSTORES", req -> {
            String key = req.opt("keyword", "");
            String id = req.opt("id", "all");
            // asked from a product page: the stores that carry its brand (none when stores don't hand it
            // out), with its stock (of the colour and size chosen, product_id = goods_colour_size, else of all)
            Product goods = req.state().product(req.opt("goods_id", ""));
            String[] sku = req.opt("product_id", "").split("_", 3);
            String count = goods == null ? "1" : String.valueOf(sku.length == 3 && sku[0].equals(goods.id)
                    ? goods.stock(sku[1], sku[2]) : goods.totalStock());
            JSONArray out = new JSONArray();
            for (Object o : req.state().stores()) {
                JSONObject st = (JSONObject) o;
                // the keyword is the region picked (province, city, county names) or words of the store
                String text = req.state().regionName(st.getString("provinceId")) + req.state().regionName(st.getString("cityId"))
                        + req.state().regionName(st.getString("countyId")) + st.getString("name") + st.getString("address");
                boolean inRegion = "all".equals(id) || id.equals(st.getString("provinceId")) || id.equals(st.getString("cityId"))
                        || id.equals(st.getString("countyId"));
                if (!inRegion || (!key.isEmpty() && !text.contains(key))
                        || (goods != null && (!st.getJSONArray("brands").contains(goods.brandId) || !Cart.pickup(goods)))) {
                    continue;
                }
                out.add(obj("id", st.getString("id"), "store_name", st.getString("name"), "store_code", st.getString("code"),
                        "store_address", st.getString("address"), "distance", 0.0, "store_tel", st.getString("tel"),
                        "store_gpslng", st.getString("lng"), "store_gpslat", st.getString("lat"),
                        "business_hours", st.getString("hours"), "count", count, "isselect", false));
            }
            return obj("response", "ok", "data", out);
        });
        s.register("SHOPCART_SUBMIT", BuyCheckout::submit);
    }

    static JSONObject store(ShopState st, String code) throws ShopError {
        for (Object o : st.stores()) {
            JSONObject s = (JSONObject) o;
            if (code.equals(s.getString("code")) || code.equals(s.getString("id"))) {
                return s;
            }
        }
        throw ShopError.business("请选择自提门店");
    }

    /** Fills the delivery of an order from an address of the user (1006 when none). */
    static void deliverTo(ShopState st, Order o, User u, String addressId) throws ShopError {
        User.Address a = addressOf(u, addressId);
        if (a == null) {
            throw ShopError.business("请填写收货地址");
        }
        o.name = a.userName;
        o.province = st.regionName(a.provinceId);
        o.city = st.regionName(a.cityId);
        o.area = st.regionName(a.countyId);
        o.detail = a.address;
        o.zip = a.zipCode == null ? "" : a.zipCode;
        o.tel = a.phone == null ? "" : a.phone;
        o.mobile = a.mobile;
        o.email = a.email == null ? "" : a.email;
    }

    static Object submit(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        Choice c = choice(b);
        synchronized (b) {
            c.cartType = req.opt("cart_type", c.cartType);
            c.couponCode = req.opt("coupon_code", "");
            c.giftCards = BuyModule.listParam(req, "gift_card_codes");
            c.usePoints = "y".equals(req.opt("use_integral", "n"));
            c.shippingCard = req.opt("free_shipping_card", "");
            c.pickup = "y".equals(req.opt("pickup_flag", "n"));
            Quote q;
            try {
                q = quote(b, c);
            } finally {
                c.pickup = false;
            }
            // the same colour and size may stand in several lines (a suit, a package, a gift): count them together
            Map<String, Integer> need = new LinkedHashMap<>();
            List<Cart.Line> all = new ArrayList<>(q.lines);
            all.addAll(q.priced.gifts);
            for (Cart.Line l : all) {
                for (Cart.Sub sub : l.subs) {
                    int n = need.merge(sub.sku.id(), sub.per * l.num, Integer::sum);
                    if (sub.sku.stock() < n) {
                        throw ShopError.business(sub.sku.product.name + " " + sub.sku.color.name + " " + sub.sku.size.name
                                + " 库存不足（剩余" + sub.sku.stock() + "件）");
                    }
                }
            }
            Order o = new Order();
            o.orderType = "normal".equals(c.cartType) ? req.opt("order_type", "normal") : c.cartType;
            if ("y".equals(req.opt("pickup_flag", "n"))) {
                JSONObject st = store(req.state(), req.param("store_code"));
                o.pickup = true;
                o.storeCode = st.getString("code");
                o.storeName = st.getString("name");
                o.storeAddress = st.getString("address");
                o.storeTel = st.getString("tel");
                o.pickName = req.param("name");
                o.pickMobile = req.param("mobile");
                if (!q.priced.gifts.isEmpty()) {
                    deliverTo(req.state(), o, b.user, req.opt("address_id", ""));
                }
            } else {
                deliverTo(req.state(), o, b.user, req.opt("address_id", ""));
            }
            fill(o, b, q, c);
            o.memo = req.opt("memo", "");
            takeStock(b, q, o);
            b.orders.add(0, o);
            return ok(submitted(o), "提交成功");
        }
    }

    /** The order lines and prices from a quote. */
    static void fill(Order o, Buyer b, Quote q, Choice c) {
        List<Cart.Line> all = new ArrayList<>(q.lines);
        all.addAll(q.priced.gifts);
        for (Cart.Line l : all) {
            for (Cart.Sub sub : l.subs) {
                Order.Item i = new Order.Item();
                i.sku = sub.sku;
                i.num = sub.per * l.num;
                i.price = Cart.unitPrice(b, l, sub);
                i.gift = "gift".equals(l.type);
                if ("goods".equals(l.type) && l.saleId.isEmpty()) {
                    o.memberSavings += (sub.sku.product.price - i.price) * i.num;
                }
                if ("suit".equals(l.type) || "package".equals(l.type)) {
                    i.bundleId = l.bundleId;
                    i.bundleName = l.bundleName;
                    i.bundleType = l.type;
                    i.bundlePrice = l.bundlePrice;
                    i.bundleNum = l.num;
                }
                o.items.add(i);
            }
        }
        o.goodsTotal = q.goods;
        o.mktTotal = q.mkt;
        o.promotionDiscount = q.promotion;
        o.couponDiscount = q.coupon;
        o.shippingFee = q.shipping;
        o.pointsDiscount = q.points;
        o.pointsUsed = q.pointsUsed;
        o.pointsGain = q.pointsGain;
        o.giftCardDiscount = q.giftCards;
        o.finalPrice = q.fin;
        o.couponCode = q.usedCoupon == null ? "" : q.usedCoupon.code;
        o.shippingCard = q.usedShippingCard == null ? "" : q.usedShippingCard.code;
    }

    /** Takes the stock, the cards and the points, and the lines out of the cart. */
    static void takeStock(Buyer b, Quote q, Order o) throws ShopError {
        List<Cart.Line> all = new ArrayList<>(q.lines);
        all.addAll(q.priced.gifts);
        for (Cart.Line l : all) {
            for (Cart.Sub sub : l.subs) {
                sub.sku.product.take(sub.sku.color.id, sub.sku.size.id, sub.per * l.num);
            }
            b.cart.remove(l);
        }
        if (q.usedCoupon != null) {
            q.usedCoupon.usedBy = o.id;
        }
        if (q.usedShippingCard != null) {
            q.usedShippingCard.usedBy = o.id;
        }
        for (Map.Entry<BuyCards.GiftCard, Double> e : q.cardAmounts.entrySet()) {
            e.getKey().spend(e.getValue(), o.id);
            o.giftCards.put(e.getKey().code, e.getValue());
        }
        b.changePoints(-q.pointsUsed, o.id, "下单抵扣");
        b.pointsConfirmed = false;
        Choice c = choice(b);
        c.couponCode = "";
        c.shippingCard = "";
        c.giftCards.clear();
        c.usePoints = false;
        if (o.finalPrice <= 0) {
            o.paid();
            b.changePoints(o.pointsGain, o.id, "购物获得");
        }
    }

    /** The submit reply (SubmitOrderNewResponseBean.SubmitOrder). */
    static JSONObject submitted(Order o) {
        o.prepayId = o.finalPrice > 0 ? "pp" + o.id : "";
        return obj("order_id", o.id, "payway", Order.payways(), "prepayment_id", o.prepayId,
                "response", "ok", "price", obj("name", "应付金额", "value", money(o.finalPrice)));
    }
}
