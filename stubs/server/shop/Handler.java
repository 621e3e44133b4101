// Stand-in for the shop server: one request type's handler.
package shop;

/** Answers one request type; the result is written as the JSON body. */
public interface Handler {
    Object handle(Req req) throws ShopError;
}
