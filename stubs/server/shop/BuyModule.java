package shop;

/**
 * Stands in for the shop server's buying side: cart, checkout, orders, payment, coupons, gift cards
 * and the special sales. ShopServer calls register() once while it starts.
 */
public class BuyModule {

    public static void register(ShopServer server) {
    }
}
