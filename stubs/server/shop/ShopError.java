// Stand-in for the shop server: an error reply.
package shop;

/**
 * An error answer, written as {"response":"error","error":{"code":N,"message":"..."}} with HTTP 200.
 * Codes: 999 login needed, 7 mobile not bound, 1006 business error, 4 unknown request type,
 * 5 missing required parameter.
 */
public class ShopError extends Exception {
    public final int code;

    public ShopError(int code, String message) {
        super(message);
        this.code = code;
    }

    public static ShopError login() {
        return new ShopError(999, "请先登录");
    }

    public static ShopError business(String message) {
        return new ShopError(1006, message);
    }
}
