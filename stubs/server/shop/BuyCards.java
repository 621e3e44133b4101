// Stand-in for the shop server: coupons, free-shipping cards, gift codes and gift cards (COUPONLIST20/30,
// ADD_COUPONCARD, SHOPCART_GETCANUSECOUPONCODES, SHOPCART_ABLEGIFTCARDS, BINDGIFTCARD, GIFTCARD*, GETSCOUPON*,
// GETGIFTCODE, SUBMITGIFTORDER).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;
import static shop.BuyModule.ok;

/** The cards a user holds and the coupon batches of the seed. */
class BuyCards {

    /** A coupon of a user: cash off (coupon), cash off in a store (o2o), free shipping (shipping) or a free gift (gift). */
    static class Coupon {
        String code, batch, name, kind;
        double amount, limit;
        long start, end;
        /** The order that used it, "" while unused. */
        String usedBy = "";
        /** For a gift coupon: the products one of which it gives. */
        JSONArray goods = new JSONArray();

        /** 1 unused, 2 used, 3 expired (the cstatus the lists ask for). */
        int state() {
            if (!usedBy.isEmpty()) {
                return 2;
            }
            return System.currentTimeMillis() > end ? 3 : 1;
        }

        String stateText() {
            return state() == 1 ? "未使用" : state() == 2 ? "已使用" : "已过期";
        }

        String info() {
            if ("o2o".equals(kind)) {
                return "限门店出示二维码使用";
            }
            if ("coupon".equals(kind)) {
                return limit > 0 ? "满" + money(limit) + "元可用" : "无门槛";
            }
            return "shipping".equals(kind) ? "订单免运费" : "兑换指定礼品一件";
        }
    }

    /** A gift card (礼卡) bound to a user. */
    static class GiftCard {
        String code, password, name;
        double faceValue, balance;
        long expire;
        final List<String[]> usage = new ArrayList<>();

        /** Still holds a balance and has not expired. */
        boolean usable() {
            return balance > 0 && System.currentTimeMillis() <= expire;
        }

        void spend(double amount, String orderId) {
            balance = BuyModule.round(balance - amount);
            usage.add(new String[] {BuyModule.now(), orderId, "-" + money(amount)});
        }

        void refund(double amount, String orderId) {
            balance = BuyModule.round(balance + amount);
            usage.add(new String[] {BuyModule.now(), orderId, "+" + money(amount)});
        }
    }

    /** The coupon batch of the seed with this id, or null. */
    static JSONObject batch(String id) {
        JSONArray a = BuyModule.seed.getJSONArray("coupon_batches");
        if (a != null) {
            for (Object o : a) {
                if (id.equals(((JSONObject) o).getString("id"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** A new coupon of a batch, running from now for the batch's days. */
    static Coupon issue(String batchId) {
        JSONObject b = batch(batchId);
        if (b == null) {
            return null;
        }
        Coupon c = new Coupon();
        c.batch = batchId;
        c.code = b.getString("id") + String.format("%06d", BuyModule.random.nextInt(1000000));
        c.name = b.getString("name");
        c.kind = b.getString("kind");
        c.amount = b.getDoubleValue("amount");
        c.limit = b.getDoubleValue("limit");
        c.start = System.currentTimeMillis();
        c.end = c.start + b.getLongValue("days") * 86400000L;
        if (b.getJSONArray("goods") != null) {
            c.goods = b.getJSONArray("goods");
        }
        return c;
    }

    static Coupon coupon(Buyer b, String code) throws ShopError {
        for (Coupon c : b.coupons) {
            if (c.code.equalsIgnoreCase(code)) {
                return c;
            }
        }
        throw ShopError.business("优惠券" + code + "不存在或不属于您");
    }

    /** Why a coupon cannot be used on an amount, or null when it can. */
    static String whyNot(Coupon c, double payable, String kind) {
        if (!kind.equals(c.kind)) {
            return "该券不能在此使用";
        }
        if (c.state() == 2) {
            return "该券已使用";
        }
        if (c.state() == 3) {
            return "该券已过期";
        }
        if (payable < c.limit) {
            return "订单金额未满" + money(c.limit) + "元，不能使用" + c.name;
        }
        return null;
    }

    static GiftCard giftCard(Buyer b, String code) throws ShopError {
        for (GiftCard g : b.giftCards) {
            if (g.code.equals(code)) {
                return g;
            }
        }
        throw ShopError.business("礼卡" + code + "未绑定");
    }

    /** How many of the buyer's gift cards may still pay, as the checkout's picker lists them. */
    static int usableGiftCards(Buyer b) {
        int n = 0;
        synchronized (b) {
            for (GiftCard g : b.giftCards) {
                n += g.usable() ? 1 : 0;
            }
        }
        return n;
    }

    static JSONObject couponView(Coupon c) {
        return obj("code", c.code, "stuatus", String.valueOf(c.state()), "status", failStatus(c),
                "title", c.name, "desc", c.info(), "type", c.kind, "price", money(c.amount), "info", c.info(),
                "url", "", "start_time", BuyModule.day(c.start), "end_time", BuyModule.day(c.end),
                "failtime", BuyModule.day(c.end), "time", BuyModule.day(c.end),
                "coupon_disount", money(c.amount), "coupon_discount_text", c.amount > 0 ? money(c.amount) + "元" : c.info(),
                "wapurl", "");
    }

    /** The lists show a card's status as the reason it can no longer be used; a usable card has none. */
    static String failStatus(Coupon c) {
        return c.state() == 2 ? "已使用" : c.state() == 3 ? "已过期" : "";
    }

    static JSONObject shippingView(Coupon c) {
        return obj("id", c.code, "title", c.name, "name", c.name, "code", c.code,
                "start_time", BuyModule.day(c.start), "end_time", BuyModule.day(c.end), "user_update_time", BuyModule.day(c.start),
                "status", failStatus(c), "desc", c.info(), "info", c.info(),
                "total_times", 1, "used_times", c.state() == 2 ? 1 : 0, "wapurl", "");
    }

    static JSONObject giftCardView(GiftCard g, double take) {
        boolean expired = System.currentTimeMillis() > g.expire;
        return obj("balance", money(g.balance), "face_value", money(g.faceValue), "receipts", money(g.faceValue - g.balance),
                "expire_time", BuyModule.day(g.expire), "card_status", expired ? "expired" : g.balance > 0 ? "normal" : "used",
                "card_name", g.name, "card_type", "aimer", "real_card_type", "aimer", "code", g.code,
                "about_to_use", "n", "expired", expired ? "y" : "n", "intro", "可在线上商城购物时抵扣",
                "range_desc", "全场通用", "source_card_type", "aimer", "dkmoney", take, "selected", take > 0);
    }

    static void register(ShopServer s) {
        s.register("COUPONLIST30", BuyCards::list);
        s.register("COUPONLIST20", BuyCards::list);
        s.register("ADD_COUPONCARD", req -> {
            Buyer b = BuyModule.buyer(req);
            String code = req.param("couponcard");
            JSONArray codes = BuyModule.seed.getJSONArray("bind_codes");
            synchronized (b) {
                for (Object o : codes == null ? new JSONArray() : codes) {
                    JSONObject bc = (JSONObject) o;
                    if (!code.equalsIgnoreCase(bc.getString("code"))) {
                        continue;
                    }
                    JSONObject bt = batch(bc.getString("batch"));
                    boolean shippingWanted = "freepostcard".equals(req.opt("type", "coupon"));
                    if (bt == null || shippingWanted != "shipping".equals(bt.getString("kind"))) {
                        throw ShopError.business(shippingWanted ? "该券号不是包邮卡" : "该券号是包邮卡，请在包邮卡中绑定");
                    }
                    for (Coupon c : b.coupons) {
                        if (bc.getString("batch").equals(c.batch) && code.equalsIgnoreCase(c.code)) {
                            throw ShopError.business("该券已绑定");
                        }
                    }
                    Coupon c = issue(bc.getString("batch"));
                    c.code = code.toUpperCase();
                    b.coupons.add(0, c);
                    return obj("response", "ok", "res", "绑定成功");
                }
            }
            throw ShopError.business("券号不存在，请检查后重新输入");
        });
        s.register("SHOPCART_GETCANUSECOUPONCODES", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                double payable = new Cart.Priced(b, BuyCheckout.choice(b).cartType).payable();
                JSONArray out = new JSONArray();
                for (Coupon c : b.coupons) {
                    if (whyNot(c, payable, "coupon") != null) {
                        continue;
                    }
                    out.add(obj("code", c.code, "coupon_id", c.code, "batch_code", c.batch, "name", c.name, "title", c.name,
                            "user_insert_time", BuyModule.day(c.start), "user_id", b.user.id, "couponinfo", c.info(),
                            "start_time", BuyModule.day(c.start), "end_time", BuyModule.day(c.end), "type", c.kind,
                            "typetext", "优惠券", "memo", c.info(), "price", money(c.amount), "intro", c.info(),
                            "amount", money(c.amount), "delivery_fee", "0", "coupon_discount", money(Math.min(c.amount, payable)),
                            "coupon_discount_text", money(c.amount) + "元", "wapurl", "", "pcurl", "", "backgroundurl", "",
                            "limit_amount", money(c.limit), "status", "1", "status_text", "可用", "past", "n",
                            "about_to_use", c.end - System.currentTimeMillis() < 3 * 86400000L ? "y" : "n",
                            "use_range", "全场通用", "gift_num", "0", "is_no_doorsill", c.limit > 0 ? "n" : "y"));
                }
                return ok(out);
            }
        });
        s.register("SHOPCART_ABLEGIFTCARDS", req -> {
            Buyer b = BuyModule.buyer(req);
            BuyCheckout.Choice c = BuyCheckout.choice(b);
            synchronized (b) {
                BuyCheckout.Quote q = BuyCheckout.quote(b, c);
                JSONArray list = new JSONArray();
                double total = 0;
                for (GiftCard g : b.giftCards) {
                    if (g.usable()) {
                        Double take = q.cardAmounts.get(g);
                        list.add(giftCardView(g, take == null ? 0 : take));
                        total += g.balance;
                    }
                }
                // what the cards may pay on this order, as quote caps each card at what is left to pay
                return ok(obj("giftcard_prices", obj("total_giftcard_price", money(total), "group_giftcard_price", "0.00",
                        "aimer_giftcard_price", money(Math.min(total, q.giftCards + q.fin))), "giftcard_list", list));
            }
        });
        s.register("BINDGIFTCARD", req -> {
            Buyer b = BuyModule.buyer(req);
            String code = req.param("code");
            String password = req.param("password");
            JSONArray cards = BuyModule.seed.getJSONArray("gift_cards");
            synchronized (BuyCards.class) {
                for (Object o : cards == null ? new JSONArray() : cards) {
                    JSONObject gc = (JSONObject) o;
                    if (!code.equals(gc.getString("code"))) {
                        continue;
                    }
                    if (!password.equals(gc.getString("password"))) {
                        throw ShopError.business("礼卡密码错误");
                    }
                    if (gc.getBooleanValue("bound")) {
                        throw ShopError.business("该礼卡已被绑定");
                    }
                    gc.put("bound", true);
                    GiftCard g = new GiftCard();
                    g.code = code;
                    g.password = password;
                    g.name = gc.getString("name");
                    g.faceValue = gc.getDoubleValue("face_value");
                    g.balance = g.faceValue;
                    g.expire = System.currentTimeMillis() + gc.getLongValue("days") * 86400000L;
                    synchronized (b) {
                        b.giftCards.add(g);
                    }
                    return obj("response", "ok", "msg", "绑定成功");
                }
            }
            throw ShopError.business("礼卡卡号不存在");
        });
        s.register("GIFTCARDLIST", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONArray normal = new JSONArray(), unusable = new JSONArray();
            synchronized (b) {
                for (GiftCard g : b.giftCards) {
                    (g.usable() ? normal : unusable).add(giftCardView(g, 0));
                }
            }
            return obj("response", "ok", "normal_gift_cards", normal, "unuseable_gift_cards", unusable);
        });
        s.register("GIFTCARDDETAIL", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return obj("response", "ok", "gift_card", giftCardView(giftCard(b, req.param("code")), 0));
            }
        });
        s.register("GIFTCARDUSAGELIST", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONArray out = new JSONArray();
            synchronized (b) {
                for (String[] u : giftCard(b, req.param("code")).usage) {
                    out.add(obj("oprdate", u[0], "orderno", u[1], "amount", u[2]));
                }
            }
            return obj("response", "ok", "usage_list", out);
        });
        s.register("GETSCOUPON", req -> {
            JSONArray out = new JSONArray();
            String want = req.opt("couponid", "");
            User u = req.userOrNull();
            Buyer b = u == null ? null : BuyModule.buyer(req);
            JSONArray batches = BuyModule.seed.getJSONArray("coupon_batches");
            for (Object o : batches == null ? new JSONArray() : batches) {
                JSONObject bt = (JSONObject) o;
                if (!bt.getBooleanValue("claimable") || (!want.isEmpty() && !want.equals(bt.getString("id"))
                        && !want.equals(bt.getString("group")))) {
                    continue;
                }
                boolean claimed = b != null && claimed(b, bt.getString("id"));
                out.add(obj("id", bt.getString("id"), "batch_code", bt.getString("id"), "name", bt.getString("name"),
                        "status", claimed ? "已领取" : "可领取", "type", bt.getString("kind"), "coupon_discount", money(bt.getDoubleValue("amount")),
                        "couponinfo", bt.getDoubleValue("limit") > 0 ? "满" + money(bt.getDoubleValue("limit")) + "元可用" : "无门槛",
                        "created", BuyModule.day(System.currentTimeMillis()), "start_time", BuyModule.day(System.currentTimeMillis()),
                        "end_time", BuyModule.day(System.currentTimeMillis() + bt.getLongValue("days") * 86400000L),
                        "totaltimes", "1", "amount", money(bt.getDoubleValue("amount")), "shop_id", "1", "is_random", "n",
                        "can_consume_number", claimed ? "0" : "1", "specials_flag", "n", "memo", bt.getString("name")));
            }
            return obj("response", "ok", "coupon", out);
        });
        s.register("GETSCOUPONUP", req -> {
            Buyer b = BuyModule.buyer(req);
            String id = req.param("couponid");
            JSONObject bt = batch(id);
            if (bt == null || !bt.getBooleanValue("claimable")) {
                throw ShopError.business("优惠券不存在或已领完");
            }
            synchronized (b) {
                if (claimed(b, id)) {
                    throw ShopError.business("您已领取过该优惠券");
                }
                Coupon c = issue(id);
                b.coupons.add(0, c);
                return obj("response", "ok", "amount", money(c.amount), "getmessage", "领取成功，" + c.name + "已放入您的账户");
            }
        });
        BuyGiftCode.register(s);
    }

    static boolean claimed(Buyer b, String batchId) {
        for (Coupon c : b.coupons) {
            if (batchId.equals(c.batch)) {
                return true;
            }
        }
        return false;
    }

    /** COUPONLIST30/COUPONLIST20: the user's coupons, free-shipping cards, gift coupons or points card by type and state. */
    static Object list(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        String type = req.opt("type", "coupon");
        int state = req.optInt("cstatus", 1);
        int page = Math.max(1, req.optInt("page", 1));
        int per = Math.max(1, req.optInt("per_page", 10));
        JSONArray rows = new JSONArray();
        synchronized (b) {
            if ("v6card".equals(type)) {
                rows.add(obj("name", b.isMember() ? "优享会员卡" : "会员卡", "card_id", b.user.id,
                        "canUseScore", String.valueOf(b.points), "frozenScore", "0", "balance", "0.00", "wapurl", "",
                        "status", "1", "card_status", "正常", "card_type", b.isMember() ? "plus" : "normal",
                        "frozenBalance", "0.00", "jifen", String.valueOf(b.points)));
            } else {
                String kind = "freepostcards".equals(type) ? "shipping" : "gift".equals(type) ? "gift" : "coupon";
                for (Coupon c : b.coupons) {
                    // store (o2o) coupons are listed with the coupons
                    if ((c.kind.equals(kind) || "coupon".equals(kind) && "o2o".equals(c.kind)) && c.state() == state) {
                        rows.add("shipping".equals(kind) ? shippingView(c) : couponView(c));
                    }
                }
            }
        }
        int count = rows.size();
        JSONArray pageRows = new JSONArray();
        for (int i = (page - 1) * per; i < Math.min(count, page * per); i++) {
            pageRows.add(rows.get(i));
        }
        JSONObject out = obj("response", "ok", "current_page", page, "page_count", Math.max(1, (count + per - 1) / per),
                "record_count", count);
        // one list holds the rows of the type asked for; the other two are empty
        out.put("v6cards", "v6card".equals(type) ? pageRows : new JSONArray());
        out.put("freepostcards", "freepostcards".equals(type) ? pageRows : new JSONArray());
        out.put("coupons", !"v6card".equals(type) && !"freepostcards".equals(type) ? pageRows : new JSONArray());
        return out;
    }
}
