// Stand-in for the shop server: the payment requests (PREPAYID, ALIPAY_SIGNATURES, WXPAY_SIGNATURES, GETPAYCODE). They prepare a
// payment of an unpaid order; the payment services themselves are stand-ins in the app that answer "not paid",
// so no order becomes paid this way.
package shop;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** Prepares the payment of an unpaid order. */
class PayHandlers {

    /** An order of the user that still waits for its money (1006 otherwise). */
    static Order unpaid(Buyer b, String id) throws ShopError {
        Order o = b.order(BuyGroup.orderOfMember(b, id));
        if (!Order.UNPAID.equals(o.status)) {
            throw ShopError.business("订单" + o.status + "，无需支付");
        }
        if (o.finalPrice <= 0) {
            throw ShopError.business("订单无需支付");
        }
        return o;
    }

    static void register(ShopServer s) {
        s.register("GETPAYCODE", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = unpaid(b, req.param("co_id"));
                return obj("response", "ok", "pay_code", o.id, "pay_money", money(o.finalPrice));
            }
        });
        s.register("PREPAYID", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = unpaid(b, req.param("id"));
                o.prepayId = "pp" + o.id;
                return obj("response", "ok", "code", "0", "msg", "ok", "data", obj("prepayment_id", o.prepayId));
            }
        });
        s.register("ALIPAY_SIGNATURES", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = unpaid(b, req.param("orderid"));
                String prepay = req.param("prepayment_id");
                if (!prepay.equals(o.prepayId) && !prepay.equals("pp" + o.id)) {
                    throw ShopError.business("支付单已失效，请重新支付");
                }
                String subject = o.items.isEmpty() ? o.saleName : o.items.get(0).sku.product.name;
                // the order text the payment service is handed (it is not signed here: no payment account exists)
                String orderInfo = "out_trade_no=" + o.id + "&total_amount=" + money(o.finalPrice)
                        + "&subject=" + subject + "&prepayment_id=" + prepay;
                return obj("response", "ok", "code", "0", "msg", "ok", "data", orderInfo, "scalar", "");
            }
        });
        s.register("WXPAY_SIGNATURES", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                Order o = unpaid(b, req.param("orderid"));
                String prepay = req.param("prepayment_id");
                if (!prepay.equals(o.prepayId) && !prepay.equals("pp" + o.id)) {
                    throw ShopError.business("支付单已失效，请重新支付");
                }
                // the fields the WeChat payment request takes; no merchant account exists here, so none is named or signed
                return obj("response", "ok", "code", "0", "msg", "ok", "data", obj("appid", "", "partnerid", "",
                        "nonceStr", Long.toHexString(BuyModule.random.nextLong()), "prepayid", prepay,
                        "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay", "sign", ""));
            }
        });
    }
}
