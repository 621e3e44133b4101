// Stand-in for the shop server: the Content request types.
package shop;

final class Content {
    private Content() {
    }

    static void register(ShopServer s) {
    }
}
