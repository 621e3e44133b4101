// Stand-in for the shop server: the special sales (suits, gift packages, seckill, presale, customised,
// annual box, crowdfunding, member card).
package shop;

import com.alibaba.fastjson.JSONObject;

/** The special sales of the seed. */
class BuySales {

    static void register(ShopServer s) {
    }

    /** The seckill entry a cart line came from, or null. */
    static JSONObject saleLimit(String saleId) {
        return null;
    }

    /** Hands back what a cancelled sale order had taken. */
    static void cancelled(Buyer b, Order o) {
    }
}
