// Stand-in for the shop server: the order requests (ORDERS, ORDERDETAIL, OFFLINEORDERDETAIL, DELETEORDER,
// RECEIVEGOODS, CANCELORDER, LOGISTICS, LOGISTICSGOODSLIST, GOODSCOMMENT, CHECKCOMMENT, ADDCOMMENT).
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** Lists, shows, cancels, receives and reviews a user's orders. */
class OrderHandlers {

    static boolean matches(Order o, String action) {
        switch (action) {
            case "nopay":
                return Order.UNPAID.equals(o.status);
            case "norates":
                return Order.DONE.equals(o.status) && !o.commented();
            case "nodispose":
                return Order.PAID.equals(o.status) || Order.SHIPPED.equals(o.status);
            default:
                return true;
        }
    }

    static void register(ShopServer s) {
        s.register("ORDERS", req -> {
            Buyer b = BuyModule.buyer(req);
            String action = req.opt("action", "");
            int page = Math.max(1, req.optInt("current_page", 1));
            int per = Math.max(1, req.optInt("per_page", 12));
            List<JSONObject> rows = new ArrayList<>();
            synchronized (b) {
                if ("offline".equals(req.opt("type", "online"))) {
                    for (Object o : offline()) {
                        JSONObject off = (JSONObject) o;
                        if ("o2o".equals(action) != "o2o".equals(off.getString("kind"))) {
                            if (!"offall".equals(action) && !action.isEmpty()) {
                                continue;
                            }
                        }
                        rows.add(offlineRow(off));
                    }
                } else {
                    for (Order o : b.orders) {
                        if (!o.deleted && matches(o, action)) {
                            rows.add(o.listView());
                        }
                    }
                }
            }
            JSONArray pageRows = new JSONArray();
            for (int i = (page - 1) * per; i < Math.min(rows.size(), page * per); i++) {
                pageRows.add(rows.get(i));
            }
            return obj("response", "ok", "record_count", rows.size(), "page_count", Math.max(1, (rows.size() + per - 1) / per),
                    "current_page", page, "orders_list", pageRows);
        });
        s.register("ORDERDETAIL", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                return b.order(req.param("orderid")).detailView();
            }
        });
        s.register("OFFLINEORDERDETAIL", req -> {
            BuyModule.buyer(req);
            String bill = req.param("bill");
            for (Object o : offline()) {
                JSONObject off = (JSONObject) o;
                if (bill.equals(off.getString("bill"))) {
                    return offlineDetail(req.state(), off);
                }
            }
            throw ShopError.business("订单不存在");
        });
        s.register("DELETEORDER", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = b.order(req.param("orderid"));
                if (!Order.CANCELLED.equals(o.status) && !Order.DONE.equals(o.status)) {
                    throw ShopError.business("只能删除已取消或已完成的订单");
                }
                o.deleted = true;
                return obj("response", "ok", "msg", "删除成功");
            }
        });
        s.register("RECEIVEGOODS", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = b.order(req.param("co_id"));
                o.refresh();
                if (!Order.SHIPPED.equals(o.status)) {
                    throw ShopError.business("订单" + o.status + "，不能确认收货");
                }
                o.status = Order.DONE;
                o.receivedAt = System.currentTimeMillis();
                return obj("response", "ok", "msg", "确认收货成功");
            }
        });
        s.register("CANCELORDER", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = b.order(req.param("orderid"));
                o.refresh();
                cancel(b, o, req.opt("reason", ""));
                return obj("response", "ok", "msg", "订单已取消");
            }
        });
        s.register("LOGISTICS", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = b.order(req.param("co_id"));
                o.refresh();
                JSONArray track = new JSONArray();
                if (o.shippedAt > 0) {
                    if (o.receivedAt > 0) {
                        track.add(obj("content", "已签收，签收人：" + o.name, "time", BuyModule.time(o.receivedAt)));
                    }
                    track.add(obj("content", o.expressCorp + "已揽收，运单号" + o.expressNo, "time", BuyModule.time(o.shippedAt)));
                }
                if (o.paidAt > 0) {
                    track.add(obj("content", "订单已付款，仓库正在备货", "time", BuyModule.time(o.paidAt)));
                }
                track.add(obj("content", "订单已提交", "time", BuyModule.time(o.time)));
                JSONArray data = new JSONArray();
                data.add(obj("store_code", o.storeCode, "store_pick_code", o.pickCode, "phone", o.pickup ? o.storeTel : "95338",
                        "details_count", o.pieces(), "deli_type", o.deliveryType(), "has_gift", hasGift(o) ? "y" : "n",
                        "goods_img_src", o.firstImage(),
                        "days", o.shippedAt > 0 ? String.valueOf((System.currentTimeMillis() - o.shippedAt) / 86400000L) : "0",
                        "delivery_data", track, "deliveryCode", o.expressNo, "deliveryCompany", o.expressCorp));
                JSONArray detail = new JSONArray();
                for (Object tr : track) {
                    detail.add(obj("seedate", ((JSONObject) tr).getString("time"), "seeaddress", ((JSONObject) tr).getString("content")));
                }
                // unpack: the page then shows the parcel's picture, which opens its goods list (LOGISTICSGOODSLIST)
                return obj("response", "ok", "data", data, "unpack", true, "delivery_type", o.deliveryType(), "logisticsinfodetail", detail);
            }
        });
        s.register("LOGISTICSGOODSLIST", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONArray data = new JSONArray();
            synchronized (b) {
                for (Order.Item i : b.order(req.param("co_id")).items) {
                    data.add(obj("product_name", i.sku.product.name, "price", money(i.price), "discount", "0.00",
                            "count", String.valueOf(i.num), "goods_id", i.sku.product.id, "color", i.sku.color.name,
                            "size", i.sku.size.name, "special_flag", i.gift ? "gift" : "",
                            "goods_url", BuyModule.image(i.sku.product.image)));
                }
            }
            return obj("response", "ok", "data", data);
        });
        s.register("GOODSCOMMENT", req -> commentable(req, req.param("co_id"), ""));
        s.register("CHECKCOMMENT", req -> commentable(req, req.opt("co_id", ""), req.opt("goodsid", "")));
        s.register("ADDCOMMENT", OrderHandlers::addComment);
    }

    static boolean hasGift(Order o) {
        for (Order.Item i : o.items) {
            if (i.gift) {
                return true;
            }
        }
        return false;
    }

    /** Cancels an unpaid or not yet shipped order: stock, coupon, gift cards and points go back. */
    static void cancel(Buyer b, Order o, String reason) throws ShopError {
        if (Order.SHIPPED.equals(o.status) || Order.DONE.equals(o.status)) {
            throw ShopError.business("订单已发货，不能取消");
        }
        if (Order.CANCELLED.equals(o.status)) {
            throw ShopError.business("订单已取消");
        }
        boolean wasPaid = Order.PAID.equals(o.status);
        o.status = Order.CANCELLED;
        o.cancelReason = reason;
        o.cancelledAt = System.currentTimeMillis();
        for (Order.Item i : o.items) {
            i.sku.product.giveBack(i.sku.color.id, i.sku.size.id, i.num);
        }
        for (BuyCards.Coupon c : b.coupons) {
            if (o.id.equals(c.usedBy)) {
                c.usedBy = "";
            }
        }
        for (Map.Entry<String, Double> e : o.giftCards.entrySet()) {
            BuyCards.giftCard(b, e.getKey()).refund(e.getValue(), o.id);
        }
        b.changePoints(o.pointsUsed - (wasPaid ? o.pointsGain : 0), o.id, "订单取消");
        BuySales.cancelled(b, o);
    }

    /** The pieces of an order the user can still review (CheckCommentBean). */
    static Object commentable(Req req, String orderId, String goodsId) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        JSONArray detail = new JSONArray();
        synchronized (b) {
            if (!orderId.isEmpty()) {
                b.order(orderId);
            }
            for (Order o : b.orders) {
                if (!orderId.isEmpty() && !o.id.equals(orderId)) {
                    continue;
                }
                o.refresh();
                if (!Order.DONE.equals(o.status)) {
                    if (!orderId.isEmpty()) {
                        throw ShopError.business("确认收货后才能评价");
                    }
                    continue;
                }
                for (Order.Item i : o.items) {
                    if (i.gift || i.commented || (!goodsId.isEmpty() && !goodsId.equals(i.sku.product.id))) {
                        continue;
                    }
                    detail.add(obj("goodsid", i.sku.product.id, "co_id", o.id, "productid", i.sku.id(),
                            "product_name", i.sku.product.name, "product_size", i.sku.size.name,
                            "product_color", i.sku.color.name, "imgfile_path", BuyModule.image(i.sku.product.image),
                            "content", "", "typename", "", "score3", "5", "score4", "5", "score5", "5",
                            "updateurls", new JSONArray()));
                }
            }
        }
        if (detail.isEmpty() && !orderId.isEmpty()) {
            throw ShopError.business("该订单的商品已评价");
        }
        return obj("response", "ok", "user_name", b.user.nickname, "detail", detail, "number", detail.size());
    }

    static Object addComment(Req req) throws ShopError {
        Buyer b = BuyModule.buyer(req);
        JSONArray comments = JSON.parseArray(req.param("comments"));
        boolean anonymous = "true".equals(req.opt("anonymous", "false"));
        synchronized (b) {
            Order o = b.order(req.param("co_id"));
            if (!Order.DONE.equals(o.status)) {
                throw ShopError.business("确认收货后才能评价");
            }
            int written = 0;
            for (Object c : comments) {
                JSONObject cm = (JSONObject) c;
                String content = cm.getString("content") == null ? "" : cm.getString("content").trim();
                if (content.isEmpty()) {
                    throw ShopError.business("请填写评价内容");
                }
                for (Order.Item i : o.items) {
                    if (i.commented || i.gift || !i.sku.id().equals(cm.getString("productid"))) {
                        continue;
                    }
                    i.commented = true;
                    written++;
                    JSONArray pics = new JSONArray();
                    for (String pic : (cm.getString("picurl") == null ? "" : cm.getString("picurl")).split(",")) {
                        if (!pic.trim().isEmpty()) {
                            pics.add(pic.trim());
                        }
                    }
                    req.state().addReview(obj("id", BuyModule.nextId("r"), "productId", i.sku.product.id,
                            "nickname", anonymous ? "匿名用户" : b.user.nickname, "userface", anonymous ? "" : b.user.face,
                            "content", content, "created", BuyModule.day(System.currentTimeMillis()),
                            "color", i.sku.color.name, "size", i.sku.size.name,
                            "score", Math.max(1, Math.min(5, (int) Double.parseDouble(req.opt("score0", "5")))),
                            "pics", pics));
                }
            }
            if (written == 0) {
                throw ShopError.business("没有可评价的商品");
            }
            return obj("response", "ok");
        }
    }

    // ---- in-store (专柜) orders of the seed

    static JSONArray offline() {
        JSONArray a = BuyModule.seed.getJSONArray("offline_orders");
        return a == null ? new JSONArray() : a;
    }

    static JSONObject offlineRow(JSONObject off) {
        Product p = BuyModule.state.product(off.getString("goods_id"));
        return obj("orderid", off.getString("bill"), "bill", off.getString("bill"), "name", p == null ? "" : p.name,
                "status", "交易完成", "time", off.getString("time"), "price", off.getString("price"),
                "expresscorn", "", "expressid", "", "pic", p == null ? "" : BuyModule.image(p.image),
                "goodscount", off.getString("num"), "comment_flag", "y", "delivery_type", "门店购买",
                "pay_status", "已支付", "order_type", "offline", "iscancle", false, "order_delete", false,
                "is_custom", "n", "tuan_flag", "n", "tuan_co_status", "", "tuan_co_status_cn", "", "tuan_team_id", "",
                "tuan_groupbuy_id", "", "is_annual", "n", "annual_name", "", "web_presale", "n",
                "presale_info", obj("payPrice", off.getString("price")), "allowpaywaytype", new JSONArray());
    }

    static JSONObject offlineDetail(ShopState st, JSONObject off) {
        Product p = st.product(off.getString("goods_id"));
        JSONObject store = st.find("stores", off.getString("store_id"));
        String name = p == null ? "" : p.name;
        String color = p == null || p.colors.isEmpty() ? "" : p.colors.get(0).name;
        String size = p == null || p.sizes.isEmpty() ? "" : p.sizes.get(0).name;
        String pic = p == null ? "" : BuyModule.image(p.image);
        JSONArray details = new JSONArray();
        details.add(obj("price", off.getString("price"), "bill", off.getString("bill"), "pay_price", off.getString("price"),
                "offline_shop_name", store == null ? "" : store.getString("name"), "sku", off.getString("goods_id"),
                "post_time", off.getString("time"), "promotion_price", "0.00", "ticket_price", "0.00",
                "goods_id", off.getString("goods_id"), "num", off.getString("num"), "product_name", name, "pic", pic,
                "price_one", money(Double.parseDouble(off.getString("price")) / Math.max(1, BuyModule.intOf(off.getString("num"), 1))),
                "color", color, "size", size));
        return obj("response", "ok", "order", obj("price", off.getString("price"), "bill", off.getString("bill"),
                "pay_price", off.getString("price"), "offline_shop_name", store == null ? "" : store.getString("name"),
                "sku", off.getString("goods_id"), "post_time", off.getString("time"), "promotion_price", "0.00",
                "coupon_no", "", "coupon_price", "0.00", "coupon_memo", "", "ticket_price", "0.00",
                "goods_id", off.getString("goods_id"), "num", off.getString("num"), "product_name", name, "pic", pic,
                "price_one", money(Double.parseDouble(off.getString("price")) / Math.max(1, BuyModule.intOf(off.getString("num"), 1))),
                "color", color, "size", size, "delivery_code", "",
                "offline_shop_mobile", store == null ? "" : store.getString("tel")), "details", details);
    }
}
