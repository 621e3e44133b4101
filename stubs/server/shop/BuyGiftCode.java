// Stand-in for the shop server: redeeming a gift coupon for a product (GETGIFTCODE, SUBMITGIFTORDER).
package shop;

/** Gift coupons turned into orders that only pay the freight. */
class BuyGiftCode {

    static void register(ShopServer s) {
    }
}
