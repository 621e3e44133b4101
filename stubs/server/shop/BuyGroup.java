// Stand-in for the shop server: group buying (TUAN_*, SHOPCART_ADDTUAN).
package shop;

/** Group buys of the seed and the teams users start or join. */
class BuyGroup {

    static void register(ShopServer s) {
    }

    static String teamStatus(String teamId) {
        return "";
    }

    static String teamStatusText(String teamId) {
        return "";
    }
}
