// Stand-in for the shop server: the Catalogue request types.
package shop;

final class Catalogue {
    private Catalogue() {
    }

    static void register(ShopServer s) {
    }
}
