// Stand-in for the shop server: an order a user submitted, with its prices, delivery and state.
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** An order: its pieces, what was paid with which card, where it goes and how far it has got. */
class Order {
    static final String UNPAID = "等待付款", PAID = "等待发货", SHIPPED = "已发货", DONE = "交易完成", CANCELLED = "已取消";

    /** One piece of an order. */
    static class Item {
        BuyModule.Sku sku;
        int num;
        double price;
        boolean gift;
        /** Suit or package the piece belongs to ("" if none). */
        String bundleId = "", bundleName = "", bundleType = "";
        double bundlePrice;
        int bundleNum;
        /** Customisation (定制) text or picture, "" if none. */
        String dz = "";
        boolean commented;
    }

    final String id = String.valueOf(System.currentTimeMillis() / 1000 % 100000000L) + BuyModule.nextId("");
    final long time = System.currentTimeMillis();
    /** normal, miaosha, miaoshacoupon, presale, dz, annual, tuan, crowdfunding, giftcode, precard. */
    String orderType = "normal";
    String status = UNPAID;
    String cancelReason = "";
    final List<Item> items = new ArrayList<>();
    double goodsTotal, promotionDiscount, couponDiscount, giftCardDiscount, pointsDiscount, shippingFee, finalPrice, mktTotal;
    int pointsUsed, pointsGain;
    /** What the member price saved on this order. */
    double memberSavings;
    String couponCode = "", shippingCard = "";
    /** Gift card code -> amount taken from it. */
    final Map<String, Double> giftCards = new LinkedHashMap<>();
    // delivery
    String name = "", province = "", city = "", area = "", detail = "", zip = "", tel = "", mobile = "", email = "";
    boolean pickup;
    String storeCode = "", storeName = "", storeAddress = "", storeTel = "", pickName = "", pickMobile = "", pickCode = "";
    String memo = "";
    String prepayId = "";
    String expressCorp = "", expressNo = "";
    long paidAt, shippedAt, receivedAt, cancelledAt;
    boolean deleted;
    /** For a presale: the deposit and the balance, and what is paid. */
    double deposit, balance;
    /** Group-buy team and crowdfunding project, "" if none. */
    String teamId = "", saleId = "", saleName = "";

    int pieces() {
        int n = 0;
        for (Item i : items) {
            n += i.num;
        }
        return n;
    }

    /**
     * Paid orders go out once the warehouse time has passed: ship_after_seconds of the seed, or the
     * system property shop.shipAfterSeconds when set.
     */
    void refresh() {
        if (PAID.equals(status) && !pickup) {
            long after = Long.getLong("shop.shipAfterSeconds", BuyModule.seed.getLongValue("ship_after_seconds")) * 1000;
            if (System.currentTimeMillis() - paidAt >= after) {
                ship();
            }
        }
    }

    void ship() {
        status = SHIPPED;
        shippedAt = System.currentTimeMillis();
        expressCorp = "顺丰速运";
        expressNo = "SF" + id;
    }

    /** Marks the order paid (a price of 0 after cards and points, or a stand-in payment). */
    void paid() {
        status = PAID;
        paidAt = System.currentTimeMillis();
        pickCode = pickup ? String.format("%06d", BuyModule.random.nextInt(1000000)) : "";
        refresh();
    }

    /** The button the order detail offers: pay, confirm receipt, review, or none. */
    String action() {
        if (UNPAID.equals(status) && finalPrice > 0) {
            return "立即支付";
        }
        if (SHIPPED.equals(status)) {
            return "确认收货";
        }
        return DONE.equals(status) && !commented() && !items.isEmpty() ? "评价" : "";
    }

    String deliveryType() {
        return pickup ? "门店自提" : "快递";
    }

    String firstImage() {
        return items.isEmpty() ? "" : BuyModule.image(items.get(0).sku.color.image != null
                ? items.get(0).sku.color.image : items.get(0).sku.product.image);
    }

    boolean commented() {
        for (Item i : items) {
            if (!i.gift && !i.commented) {
                return false;
            }
        }
        return true;
    }

    static JSONArray payways() {
        JSONArray a = new JSONArray();
        a.add(obj("id", "1", "desc", "支付宝支付"));
        a.add(obj("id", "4", "desc", "微信支付"));
        a.add(obj("id", "3", "desc", "银联支付"));
        return a;
    }

    JSONObject presaleInfo() {
        boolean pre = "presale".equals(orderType);
        return obj("web_presale", pre ? "y" : "n", "first_payment", money(deposit), "final_payment", money(balance),
                "total_payment", money(deposit + balance), "deduction", "0.00",
                "co_presale_first", pre ? (UNPAID.equals(status) ? UNPAID : "已付款") : "",
                "co_presale_second", pre ? (UNPAID.equals(status) ? "未开始" : "已付款") : "",
                "pay_final_time", pre ? BuyModule.time(time + 7 * 86400000L) : "",
                "over_time", pre ? BuyModule.time(time + 86400000L) : "",
                "show_time_string", pre ? "尾款将于" + BuyModule.day(time + 7 * 86400000L) + "开始支付" : "",
                "payPrice", money(finalPrice));
    }

    /** One row of ORDERS (OrderListParser). */
    JSONObject listView() {
        refresh();
        Item first = items.isEmpty() ? null : items.get(0);
        return obj("orderid", id, "bill", id, "name", first == null ? saleName : first.sku.product.name,
                "status", status, "time", BuyModule.time(time), "price", money(finalPrice),
                "expresscorn", expressCorp, "expressid", expressNo, "pic", firstImage(),
                "goodscount", String.valueOf(pieces()), "comment_flag", commented() ? "y" : "n",
                "delivery_type", deliveryType(), "pay_status", UNPAID.equals(status) ? "未支付" : CANCELLED.equals(status) ? "" : "已支付",
                "order_type", orderType, "iscancle", UNPAID.equals(status) || PAID.equals(status),
                "order_delete", CANCELLED.equals(status) || DONE.equals(status),
                "is_custom", "dz".equals(orderType) ? "y" : "n", "tuan_flag", teamId.isEmpty() ? "n" : "y",
                "tuan_co_status", teamId.isEmpty() ? "" : BuyGroup.teamStatus(teamId),
                "tuan_co_status_cn", teamId.isEmpty() ? "" : BuyGroup.teamStatusText(teamId),
                "tuan_team_id", teamId, "tuan_groupbuy_id", teamId.isEmpty() ? "" : saleId,
                "is_annual", "annual".equals(orderType) ? "y" : "n", "annual_name", "annual".equals(orderType) ? saleName : "",
                "web_presale", "presale".equals(orderType) ? "y" : "n", "presale_info", presaleInfo(),
                "allowpaywaytype", UNPAID.equals(status) ? payways() : new JSONArray());
    }

    JSONObject productView(Item i) {
        return obj("score", String.valueOf((int) (i.price * i.num)), "name", i.sku.product.name,
                "size", i.sku.size.name, "productid", i.sku.id(), "color", i.sku.color.name,
                "price", money(i.price), "number", String.valueOf(i.num), "goods_id", i.sku.product.id,
                "imgurl", BuyModule.image(i.sku.color.image != null ? i.sku.color.image : i.sku.product.image),
                "dz_imgurl", i.dz.startsWith("http") ? i.dz : "", "is_dz", !i.dz.isEmpty(),
                "rate_flag", i.commented ? "y" : "n", "gift_flag", i.gift, "extra_price_flag", false);
    }

    /** ORDERDETAIL (OrderDetailParser). */
    JSONObject detailView() {
        refresh();
        JSONObject products = new JSONObject(true);
        JSONArray suits = new JSONArray();
        JSONArray packages = new JSONArray();
        Map<String, JSONObject> bundles = new LinkedHashMap<>();
        int n = 0;
        for (Item i : items) {
            if (i.bundleId.isEmpty()) {
                products.put(String.valueOf(n++), productView(i));
                continue;
            }
            JSONObject b = bundles.get(i.bundleId);
            if (b == null) {
                double sub = i.bundlePrice * i.bundleNum;
                if ("suit".equals(i.bundleType)) {
                    b = obj("suitid", i.bundleId, "suit_id", i.bundleId, "name", i.bundleName, "number", String.valueOf(i.bundleNum),
                            "price", money(i.bundlePrice), "discountprice", money(sub), "save", "0.00",
                            "suit_score", String.valueOf((int) sub), "rate_flag", i.commented ? "y" : "n", "stock", "1",
                            "suit", new JSONArray());
                    suits.add(b);
                } else {
                    b = obj("package_id", i.bundleId, "name", i.bundleName, "number", String.valueOf(i.bundleNum),
                            "price", money(i.bundlePrice), "subtotal", money(sub), "discountprice", money(sub), "save", "0.00",
                            "package_score", String.valueOf((int) sub), "type", "package", "package", new JSONArray());
                    packages.add(b);
                }
                bundles.put(i.bundleId, b);
            }
            String img = BuyModule.image(i.sku.product.image);
            JSONObject piece = obj("product_id", i.sku.id(), "goods_id", i.sku.product.id, "name", i.sku.product.name,
                    "pic", img, "mkt_price", money(i.sku.product.marketPrice), "price", money(i.price),
                    "size", i.sku.size.name, "color", i.sku.color.name, "score", String.valueOf((int) i.price),
                    "suit_id", i.bundleId, "rate_flag", i.commented ? "y" : "n");
            b.getJSONArray("suit".equals(i.bundleType) ? "suit" : "package").add(piece);
        }
        double discount = promotionDiscount + couponDiscount + giftCardDiscount + pointsDiscount;
        StringBuilder des = new StringBuilder();
        if (promotionDiscount > 0) {
            des.append("促销优惠").append(money(promotionDiscount)).append("元 ");
        }
        if (couponDiscount > 0) {
            des.append("优惠券").append(money(couponDiscount)).append("元 ");
        }
        if (giftCardDiscount > 0) {
            des.append("礼卡").append(money(giftCardDiscount)).append("元 ");
        }
        if (pointsDiscount > 0) {
            des.append("积分抵现").append(money(pointsDiscount)).append("元");
        }
        JSONArray children = new JSONArray();
        if (shippedAt > 0) {
            children.add(obj("delivery_code", expressNo, "delivery_name", expressCorp, "delivery_type", deliveryType(),
                    "co_id", id, "status_txt", status, "delivery_time", BuyModule.time(shippedAt), "done_flag", DONE.equals(status)));
        }
        return obj("response", "ok", "iscancle", UNPAID.equals(status) || PAID.equals(status), "ispay", !UNPAID.equals(status) && !CANCELLED.equals(status),
                "store_info", obj("store_pick_code", pickCode,
                        "store_detail", obj("store_address", storeAddress, "store_name", storeName, "store_tel", storeTel,
                                "user_name", pickName, "phone", pickMobile),
                        "co_gift", obj("gift_address", province + city + area + detail, "gift_user_name", name, "mobile", mobile)),
                "orderdetail_receiveinfo", obj("name", pickup ? pickName : name, "province", province, "city", city, "area", area,
                        "detail", pickup ? storeAddress : detail, "zipcode", zip, "telphone", tel,
                        "mobilephone", pickup ? pickMobile : mobile, "email", email),
                "presale_info", presaleInfo(),
                "orderdetail_info", obj("order_type", orderType, "crowdfunding_id", "crowdfunding".equals(orderType) ? saleId : "",
                        "score_discount", money(pointsDiscount), "is_annual", "annual".equals(orderType),
                        "order_delete", CANCELLED.equals(status) || DONE.equals(status),
                        "sendtime", shippedAt > 0 ? BuyModule.time(shippedAt) : "", "freight", money(shippingFee),
                        "discountprice", money(discount), "discountdes", des.toString().trim(),
                        "payway", "在线支付", "expresscorn", expressCorp, "expressid", expressNo,
                        "ordertime", BuyModule.time(time), "status", status, "remarskmsg", memo, "price", money(finalPrice),
                        "delivery_price", money(shippingFee), "delivery_type", deliveryType(), "eticket", money(couponDiscount),
                        "tf_tradeNo", "", "comment_flag", commented() ? "y" : "n", "co_id", id,
                        "co_price", money(goodsTotal), "co_score", String.valueOf(pointsGain), "orer_status", action(),
                        "cancel_reason", cancelReason),
                "orderdetail_productlist", products, "suitlist", suits, "packagelist", packages,
                "allowpaywaytype", UNPAID.equals(status) ? payways() : new JSONArray(),
                "child_data_info", children);
    }
}
