// Stand-in for the shop server: crowdfunding (CROWED_FUNDING_LIST, CROWED_FUNDING_NOTICE_ME, CROWED_FUNDING_LIKE,
// CROWED_FUNDING_DETAIL, CROWDFUNDING_CHECKOUT, CROWDFUNDING_SUBMIT).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** Crowdfunding projects of the seed: backers, likes, reminders and the orders that back them. */
class BuyCrowd {

    /** Pieces backed and likes of each project, and the buyer (user id) of each order that backs one. */
    static final Map<String, Integer> backed = new HashMap<>();
    static final Map<String, Integer> likes = new HashMap<>();
    static final Map<Order, String> backers = new HashMap<>();

    static JSONObject project(String id) throws ShopError {
        JSONObject c = BuySales.entry("crowdfunding", "id", id);
        if (c == null) {
            throw ShopError.business("众筹项目不存在");
        }
        return c;
    }

    static long start(JSONObject c) {
        return BuySales.started + c.getLongValue("starts_minutes") * 60000L;
    }

    static long end(JSONObject c) {
        return start(c) + c.getLongValue("lasts_minutes") * 60000L;
    }

    static int backedOf(JSONObject c) {
        synchronized (backed) {
            return backed.getOrDefault(c.getString("id"), 0);
        }
    }

    /** The buyers who back a project: those with an order of it that is not cancelled, the orders its pieces count. */
    static int backersOf(JSONObject c) {
        Set<String> users = new HashSet<>();
        synchronized (backed) {
            for (Map.Entry<Order, String> e : backers.entrySet()) {
                if (e.getKey().saleId.equals(c.getString("id")) && !Order.CANCELLED.equals(e.getKey().status)) {
                    users.add(e.getValue());
                }
            }
        }
        return users.size();
    }

    /** 0 running, 1 not started, 2 ended. */
    static int phase(JSONObject c) {
        long now = System.currentTimeMillis();
        return now < start(c) ? 1 : now >= end(c) ? 2 : 0;
    }

    static String statusText(Buyer b, JSONObject c) {
        switch (phase(c)) {
            case 1:
                return b != null && b.reminders.contains("cf/" + c.getString("id")) ? "已提醒" : "提醒我";
            case 2:
                return backedOf(c) >= c.getIntValue("target") ? "众筹成功" : "众筹失败";
            default:
                return "立即支持";
        }
    }

    static JSONObject item(Buyer b, JSONObject c) {
        Product p = BuyModule.state.product(c.getString("goods_id"));
        int count = backedOf(c), buyers = backersOf(c);
        long remain = Math.max(0, (phase(c) == 1 ? start(c) : end(c)) - System.currentTimeMillis()) / 1000;
        int progress = c.getIntValue("target") == 0 ? 0 : count * 100 / c.getIntValue("target");
        return obj("cate_type", p == null ? "" : p.categoryId, "des_name", c.getString("designer"),
                "crowdfunding_delivery_time", BuyModule.day(end(c) + 7 * 86400000L), "fundingStatus", phase(c),
                "des_img", BuyModule.image(c.getString("designer_image")), "des_info", c.getString("info"),
                "des_name_count", c.getIntValue("designer_projects"),
                "img_path", BuyModule.image(c.getString("image")), "crowdfunding_id", c.getString("id"),
                "crowdfunding_price", (int) c.getDoubleValue("price"), "crowdfunding_name", c.getString("name"),
                "remaining_time", (int) remain, "crowdfunding_remaining_time", remain / 86400 + "天",
                "crowdfunding_user_count", buyers, "user_count", buyers, "rate_of_progress", progress,
                "crowdfunding_status", statusText(b, c), "crowdfunding_start_time", BuyModule.time(start(c)),
                "start_time", String.valueOf(start(c)), "crowdfunding_info", c.getString("info"),
                "brand_name", "", "type_name", "", "goods_mkt_price", p == null ? "" : money(p.price),
                "crowdfunding_count", count, "crowdfunding_mini_count", c.getIntValue("target"), "icon_words", "",
                "goods_bn", c.getString("goods_id"), "user_remaining_number", Math.max(0, c.getIntValue("max") - count),
                "crowdfunding_speed", progress, "click_count", String.valueOf(likesOf(c)),
                "earlybird_price", "", "earlybird_price_flag", "n", "gift_name", "", "gift_bn", "", "gift_goods_id", "",
                "order_count", count);
    }

    static int likesOf(JSONObject c) {
        synchronized (likes) {
            return likes.getOrDefault(c.getString("id"), 0);
        }
    }

    static JSONObject checkBuy(Req req, Buyer b) throws ShopError {
        JSONObject c = project(req.param("crowdfunding_id"));
        if (phase(c) != 0) {
            throw ShopError.business(phase(c) == 1 ? "众筹尚未开始" : "众筹已结束");
        }
        return c;
    }

    static void register(ShopServer s) {
        s.register("CROWED_FUNDING_LIST", req -> {
            Buyer b = BuySales.buyerOrNull(req);
            JSONArray running = new JSONArray(), coming = new JSONArray(), ended = new JSONArray();
            JSONObject header = null;
            for (Object o : BuySales.section("crowdfunding")) {
                JSONObject c = (JSONObject) o;
                JSONObject it = item(b, c);
                (phase(c) == 0 ? running : phase(c) == 1 ? coming : ended).add(it);
                if (header == null && phase(c) == 0) {
                    header = it;
                }
            }
            // the seed has no banners or list coupons for the crowdfunding page
            return obj("response", "ok", "header", header, "crowdfunding", running, "be_crowdfunding", coming, "end_crowdfunding", ended,
                    "banner", new JSONArray(), "coupon", new JSONArray());
        });
        s.register("CROWED_FUNDING_NOTICE_ME", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject c = project(req.param("crowdfunding_id"));
            if (phase(c) != 1) {
                throw ShopError.business("众筹已开始，无需提醒");
            }
            synchronized (b) {
                b.reminders.add("cf/" + c.getString("id"));
            }
            System.out.println("Push reminder to " + req.opt("registration_id", "") + ": crowdfunding " + c.getString("id")
                    + " starts " + BuyModule.time(start(c)));
            return obj("response", "ok");
        });
        s.register("CROWED_FUNDING_LIKE", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject c = project(req.param("crowdfunding_id"));
            synchronized (b) {
                if (b.likes.add(c.getString("id"))) {
                    synchronized (likes) {
                        likes.merge(c.getString("id"), 1, Integer::sum);
                    }
                }
            }
            return obj("response", "ok", "count", String.valueOf(likesOf(c)));
        });
        s.register("CROWED_FUNDING_DETAIL", req -> {
            Buyer b = BuySales.buyerOrNull(req);
            JSONObject c = project(req.param("crowdfunding_id"));
            JSONObject it = item(b, c);
            JSONObject out = obj("response", "ok");
            out.putAll(it);
            // the list rows hold goods_id as a number, the detail as the product id the detail page opens
            out.put("goods_id", c.getString("goods_id"));
            out.put("crowdfunding_price", money(c.getDoubleValue("price")));
            out.put("crowdfunding_max_count", c.getIntValue("max"));
            out.put("crowdfunding_buy_min", 1);
            out.put("product_multidesc", "");
            JSONArray banner = new JSONArray();
            banner.add(obj("id", "1", "pic", BuyModule.image(c.getString("image"))));
            out.put("product_banner", banner);
            JSONArray recom = new JSONArray();
            for (Object o : BuySales.section("crowdfunding")) {
                if (o != c) {
                    recom.add(item(b, (JSONObject) o));
                }
            }
            out.put("recomLists", recom);
            JSONArray coupons = new JSONArray();
            for (Object o : BuySales.section("coupon_batches")) {
                JSONObject bt = (JSONObject) o;
                if (bt.getBooleanValue("claimable")) {
                    coupons.add(obj("id", bt.getString("id"), "name", bt.getString("name"), "amount", money(bt.getDoubleValue("amount")),
                            "amount_limit", money(bt.getDoubleValue("limit")),
                            "end_time", BuyModule.day(System.currentTimeMillis() + bt.getLongValue("days") * 86400000L),
                            "memo", bt.getDoubleValue("limit") > 0 ? "满" + money(bt.getDoubleValue("limit")) + "元可用" : "无门槛"));
                }
            }
            out.put("coupon", coupons);
            out.put("earlybird_price_list", null);
            return out;
        });
        s.register("CROWDFUNDING_CHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject c = checkBuy(req, b);
            synchronized (b) {
                Buyer.Pending pd = crowdPending(req, b, c);
                double goods = pd.price * pd.num;
                BuyCards.Coupon coupon = couponFor(req, b, goods);
                double off = coupon == null ? 0 : Math.min(coupon.amount, goods);
                double freight = BuyCheckout.freight(goods, false);
                User.Address a = BuyCheckout.addressOf(b.user, req.opt("address_id", ""));
                ShopState st = req.state();
                JSONArray list = new JSONArray();
                list.add(obj("productid", pd.sku.id(), "type", "crowdfunding", "name", c.getString("name"), "number", String.valueOf(pd.num),
                        "num", String.valueOf(pd.num), "price", money(pd.price), "subtotal", money(goods), "color", pd.sku.color.name,
                        "size", pd.sku.size.name, "imgurl", BuyModule.image(c.getString("image")), "score", String.valueOf((int) goods),
                        "gift_flag", "n", "bn", pd.sku.product.id, "goods_id", pd.sku.product.id));
                JSONArray usable = new JSONArray();
                for (BuyCards.Coupon cp : b.coupons) {
                    if (BuyCards.whyNot(cp, goods, "coupon") == null) {
                        usable.add(BuyCards.couponView(cp));
                    }
                }
                double total = goods - off + freight;
                return obj("response", "ok", "crowdfunding_id", c.getString("id"), "checkout_payway_new", "",
                        "checkout_couponcard", usable, "checkout_couponcount", String.valueOf(usable.size()),
                        "checkout_usecouponcode", coupon == null ? "" : coupon.code, "checkout_score", String.valueOf((int) (goods - off)),
                        "checkout_statistics", obj("price1", BuySales.price("商品金额", goods), "price2", BuySales.price("运费", freight),
                                "price3", BuySales.price("优惠券", off), "price4", BuySales.price("应付总额", total),
                                "price5", BuySales.price("促销优惠", 0), "price6", BuySales.price("礼卡", 0),
                                "price7", BuySales.price("应付总额", total - freight)),
                        "checkout_consigneeinfo", a == null ? null : obj("id", a.id, "user_name", a.userName,
                                "province", st.regionName(a.provinceId), "city", st.regionName(a.cityId), "county", st.regionName(a.countyId),
                                "address", a.address, "zip_code", a.zipCode, "phone", a.phone, "mobile", a.mobile, "default_flag", "y", "email", a.email),
                        "checkout_productlist", list);
            }
        });
        s.register("CROWDFUNDING_SUBMIT", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject c = checkBuy(req, b);
            synchronized (b) {
                Buyer.Pending pd = crowdPending(req, b, c);
                double goods = pd.price * pd.num;
                BuyCards.Coupon coupon = couponFor(req, b, goods);
                Order o = new Order();
                o.orderType = "crowdfunding";
                o.saleId = c.getString("id");
                o.saleName = c.getString("name");
                BuyCheckout.deliverTo(req.state(), o, b.user, req.opt("address_id", ""));
                Order.Item i = new Order.Item();
                i.sku = pd.sku;
                i.num = pd.num;
                i.price = pd.price;
                o.items.add(i);
                o.goodsTotal = BuyModule.round(goods);
                o.couponDiscount = coupon == null ? 0 : Math.min(coupon.amount, goods);
                o.shippingFee = BuyCheckout.freight(goods, false);
                o.finalPrice = BuyModule.round(goods - o.couponDiscount + o.shippingFee);
                o.memo = req.opt("customer_memo", "");
                pd.sku.product.take(pd.sku.color.id, pd.sku.size.id, pd.num);
                if (coupon != null) {
                    coupon.usedBy = o.id;
                    o.couponCode = coupon.code;
                }
                synchronized (backed) {
                    backed.merge(c.getString("id"), pd.num, Integer::sum);
                    backers.put(o, b.user.id);
                }
                o.prepayId = "pp" + o.id;
                b.orders.add(0, o);
                return obj("response", "ok", "user_id", b.user.id, "prepayment_id", o.prepayId, "orderid", o.id,
                        "post_time", BuyModule.time(o.time), "payway", Order.payways(), "submitorder", obj("price", o.finalPrice));
            }
        });
    }

    static Buyer.Pending crowdPending(Req req, Buyer b, JSONObject c) throws ShopError {
        String pid = req.opt("product_id", "");
        BuyModule.Sku sku = pid.isEmpty() ? BuyModule.firstSku(BuyModule.product(req.state(), c.getString("goods_id")))
                : BuyModule.sku(req.state(), pid);
        if (!sku.product.id.equals(c.getString("goods_id"))) {
            throw ShopError.business("所选商品不属于该众筹项目");
        }
        int num = Math.max(1, req.optInt("num", 1));
        if (backedOf(c) + num > c.getIntValue("max")) {
            throw ShopError.business("众筹名额不足，剩余" + Math.max(0, c.getIntValue("max") - backedOf(c)) + "份");
        }
        if (sku.stock() < num) {
            throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
        }
        Buyer.Pending pd = new Buyer.Pending();
        pd.sku = sku;
        pd.num = num;
        pd.price = c.getDoubleValue("price");
        pd.saleId = c.getString("id");
        return pd;
    }

    static BuyCards.Coupon couponFor(Req req, Buyer b, double goods) throws ShopError {
        String code = req.opt("coupon_code", "");
        if (code.isEmpty() || "y".equals(req.opt("cancel_use_coupon", "n"))) {
            return null;
        }
        BuyCards.Coupon c = BuyCards.coupon(b, code);
        String why = BuyCards.whyNot(c, goods, "coupon");
        if (why != null) {
            throw ShopError.business(why);
        }
        return c;
    }
}
