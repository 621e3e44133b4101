// Stand-in for the shop server: redeeming a gift coupon for a product (GETGIFTCODE, SUBMITGIFTORDER).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** A gift coupon gives products free; the order only pays the freight. */
class BuyGiftCode {

    static BuyCards.Coupon giftCoupon(Buyer b, String code) throws ShopError {
        BuyCards.Coupon c = BuyCards.coupon(b, code);
        if (!"gift".equals(c.kind)) {
            throw ShopError.business("该券不是礼品券");
        }
        if (c.state() != 1) {
            throw ShopError.business("该礼品券" + c.stateText());
        }
        return c;
    }

    static double deliveryFee() {
        JSONObject f = BuyModule.seed.getJSONObject("freight");
        return f == null ? 0 : f.getDoubleValue("fee");
    }

    static void register(ShopServer s) {
        s.register("GETGIFTCODE", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                BuyCards.Coupon c = giftCoupon(b, req.param("giftcode_id"));
                JSONArray list = new JSONArray();
                for (Object g : c.goods) {
                    Product p = req.state().product(g.toString());
                    if (p == null) {
                        continue;
                    }
                    JSONObject item = obj("product_name", p.name, "goods_id", p.id, "price", money(p.price),
                            "mkt_price", money(p.marketPrice));
                    Cart.putSpecs(item, p, "");
                    item.put("spec_values", new JSONArray(item.getJSONObject("spec_values").values().stream()
                            .collect(java.util.stream.Collectors.toList())));
                    JSONArray banner = new JSONArray();
                    banner.add(obj("id", "1", "pic", BuyModule.image(p.image)));
                    item.put("product_banner", banner);
                    list.add(item);
                }
                User.Address a = BuyCheckout.addressOf(b.user, req.opt("address_id", ""));
                ShopState st = req.state();
                return obj("response", "ok", "delivery_fee", deliveryFee(), "gift_num", (int) Math.max(1, c.amount),
                        "gift_total_num", list.size(), "productlist", list,
                        "address", a == null ? new JSONObject() : obj("address_id", a.id, "user_name", a.userName,
                                "province", st.regionName(a.provinceId), "city", st.regionName(a.cityId),
                                "county", st.regionName(a.countyId), "address", a.address, "mobile", a.mobile, "phone", a.phone));
            }
        });
        s.register("SUBMITGIFTORDER", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                BuyCards.Coupon c = giftCoupon(b, req.param("coupon_code"));
                List<String> ids = BuyModule.listParam(req, "product_ids");
                int allowed = (int) Math.max(1, c.amount);
                if (ids.isEmpty()) {
                    throw ShopError.business("请选择礼品的颜色和尺码");
                }
                if (ids.size() > allowed) {
                    throw ShopError.business("最多可选" + allowed + "件礼品");
                }
                Order o = new Order();
                o.orderType = "giftcode";
                BuyCheckout.deliverTo(req.state(), o, b.user, req.opt("address_id", ""));
                for (String id : ids) {
                    BuyModule.Sku sku = BuyModule.sku(req.state(), id);
                    if (!c.goods.contains(sku.product.id)) {
                        throw ShopError.business(sku.product.name + "不是该券的礼品");
                    }
                    if (sku.stock() < 1) {
                        throw ShopError.business(sku.product.name + " 库存不足");
                    }
                    Order.Item i = new Order.Item();
                    i.sku = sku;
                    i.num = 1;
                    i.gift = true;
                    o.items.add(i);
                }
                for (Order.Item i : o.items) {
                    i.sku.product.take(i.sku.color.id, i.sku.size.id, 1);
                }
                o.shippingFee = deliveryFee();
                o.finalPrice = o.shippingFee;
                o.memo = req.opt("memo", "");
                o.couponCode = c.code;
                c.usedBy = o.id;
                b.orders.add(0, o);
                if (o.finalPrice <= 0) {
                    o.paid();
                }
                return obj("response", "ok", "res", "提交成功", "orderid", o.id,
                        "allowpaywaytype", o.finalPrice > 0 ? Order.payways() : new JSONArray());
            }
        });
    }
}
