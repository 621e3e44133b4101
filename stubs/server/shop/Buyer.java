// Stand-in for the shop server: what one user holds on the buying side.
package shop;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** One user's cart, orders, coupons, gift cards, points and member card, kept in memory. */
class Buyer {
    final User user;
    final List<Cart.Line> cart = new ArrayList<>();
    final List<Order> orders = new ArrayList<>();
    final List<BuyCards.Coupon> coupons = new ArrayList<>();
    final List<BuyCards.GiftCard> giftCards = new ArrayList<>();
    /** Points (积分) the user can spend. */
    int points;
    /** Each change of the points, oldest first (the rows GETSCORELIST lists). */
    final List<JSONObject> pointLog = new ArrayList<>();
    /** The points use confirmed with an SMS code for the current checkout. */
    boolean pointsConfirmed;
    /** Until when the YouXiang member card runs (millis); 0 when the user has none. */
    long memberUntil;
    /** Whether the member card is the free trial. */
    boolean memberTrial;
    String memberBirthday = "";
    /** Seckill, group-buy and crowdfunding items the user asked to be reminded of. */
    final Set<String> reminders = new LinkedHashSet<>();
    /** The group-buy team the user is joining ("" to open a new one). */
    String tuanTeam = "";
    /** Crowdfunding projects the user liked. */
    final Set<String> likes = new LinkedHashSet<>();
    /** What a special sale is about to sell, by kind (miaosha, dz, annual, miaoshacoupon, presale, precard, giftcode). */
    final Map<String, Pending> pending = new HashMap<>();

    /** A special-sale purchase between its first step and its submit. */
    static class Pending {
        BuyModule.Sku sku;
        /** Further pieces bought alongside sku (the other picks of an annual box). */
        final List<BuyModule.Sku> more = new ArrayList<>();
        int num = 1;
        double price;
        String saleId = "", name = "", extra = "";
        /** The price of the whole purchase when it is not price x pieces (an annual box). */
        double total = Double.NaN;

        double goods() {
            return BuyModule.round(Double.isNaN(total) ? price * num * Math.max(1, skus().size()) : total);
        }

        List<BuyModule.Sku> skus() {
            List<BuyModule.Sku> all = new ArrayList<>();
            if (sku != null) {
                all.add(sku);
            }
            all.addAll(more);
            return all;
        }
    }

    Buyer(User user) {
        this.user = user;
        JSONObject pts = BuyModule.seed.getJSONObject("points");
        changePoints(pts == null ? 0 : pts.getIntValue("start"), "", "初始积分");
        for (Object o : BuyModule.seed.getJSONArray("welcome_coupons") == null
                ? new ArrayList<>() : BuyModule.seed.getJSONArray("welcome_coupons")) {
            BuyCards.Coupon c = BuyCards.issue(o.toString());
            if (c != null) {
                coupons.add(c);
            }
        }
    }

    /** Adds (or, negative, takes) points and notes the change with the order it came from. */
    void changePoints(int delta, String orderId, String remark) {
        if (delta == 0) {
            return;
        }
        points += delta;
        pointLog.add(BuyModule.obj("change_value", (delta > 0 ? "+" : "") + delta, "current_value", String.valueOf(points),
                "order_id", orderId, "remark", remark,
                "change_time", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
    }

    /**
     * Cancels the orders left unpaid longer than the seed's unpaid_cancel_minutes (the success page
     * tells the buyer this happens), handing back what they took.
     */
    void sweep() {
        long limit = BuyModule.seed.getLongValue("unpaid_cancel_minutes") * 60000L;
        if (limit <= 0) {
            return;
        }
        for (Order o : new ArrayList<>(orders)) {
            if (Order.UNPAID.equals(o.status) && System.currentTimeMillis() - o.time > limit) {
                try {
                    OrderHandlers.cancel(this, o, "超时未支付，系统自动取消");
                } catch (ShopError e) {
                    // a card of the order is gone; the order stays as it is
                }
            }
        }
    }

    boolean isMember() {
        return memberUntil > System.currentTimeMillis();
    }

    Order order(String id) throws ShopError {
        synchronized (this) {
            for (Order o : orders) {
                if (o.id.equals(id)) {
                    return o;
                }
            }
        }
        throw ShopError.business("订单不存在");
    }
}
