// Stand-in for the shop server: the Accounts request types.
package shop;

final class Accounts {
    private Accounts() {
    }

    static void register(ShopServer s) {
    }
}
