// Stand-in for the shop server: the buying side (cart, checkout, orders, payment, coupons, gift cards,
// special sales). It keeps each user's cart, orders and cards in memory, seeded from buy-seed.json.
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Registers the buying request types and holds what they share: the per-user buyer state, the
 * seed, id counters and small helpers for JSON replies and prices.
 */
public class BuyModule {

    /** The seed (buy-seed.json beside this class). */
    static JSONObject seed = new JSONObject();
    private static final Map<String, Buyer> buyers = new HashMap<>();
    private static final AtomicInteger ids = new AtomicInteger(1000);
    static final Random random = new Random();

    /** The server's state (catalogue and users). */
    static ShopState state;

    public static void register(ShopServer server) {
        state = server.state();
        seed = loadSeed();
        // a new server starts with nobody's cart, orders, teams or sales
        synchronized (buyers) {
            buyers.clear();
        }
        synchronized (BuyCheckout.choices) {
            BuyCheckout.choices.clear();
        }
        synchronized (BuySales.sold) {
            BuySales.sold.clear();
        }
        BuySales.started = System.currentTimeMillis();
        synchronized (BuyGroup.teams) {
            BuyGroup.teams.clear();
        }
        synchronized (BuyCrowd.backed) {
            BuyCrowd.backed.clear();
            BuyCrowd.backers.clear();
        }
        synchronized (BuyCrowd.likes) {
            BuyCrowd.likes.clear();
        }
        state.setBuyCounts(BuyModule::counts);
        Cart.register(server);
        BuyCheckout.register(server);
        OrderHandlers.register(server);
        PayHandlers.register(server);
        BuyCards.register(server);
        BuySales.register(server);
        BuyGroup.register(server);
    }

    private static JSONObject loadSeed() {
        byte[] data = ShopState.resource("buy-seed.json");
        return data == null ? new JSONObject() : JSON.parseObject(new String(data, StandardCharsets.UTF_8));
    }

    /** The buyer state of the logged-in user (999 when nobody is logged in). */
    static Buyer buyer(Req req) throws ShopError {
        Buyer b = buyerOf(req.user());
        synchronized (b) {
            b.sweep();
        }
        return b;
    }

    static Buyer buyerOf(User u) {
        synchronized (buyers) {
            Buyer b = buyers.get(u.id);
            if (b == null || b.user != u) {
                b = new Buyer(u);
                buyers.put(u.id, b);
            }
            return b;
        }
    }

    /** The buying figures the account pages show (see ShopState.buyCounts). */
    static JSONObject counts(User u) {
        Buyer b = buyerOf(u);
        synchronized (b) {
            int cart = 0, all = 0, nopay = 0, nodispose = 0, cancelled = 0, norates = 0, coupons = 0;
            JSONArray open = new JSONArray();
            for (Cart.Line l : b.cart) {
                if (l.isMain() && "normal".equals(l.cartType)) {
                    cart += l.num;
                }
            }
            for (Order o : b.orders) {
                o.refresh();
                if (o.deleted) {
                    continue;
                }
                all++;
                nopay += Order.UNPAID.equals(o.status) ? 1 : 0;
                nodispose += Order.PAID.equals(o.status) || Order.SHIPPED.equals(o.status) ? 1 : 0;
                cancelled += Order.CANCELLED.equals(o.status) ? 1 : 0;
                norates += Order.DONE.equals(o.status) && !o.commented() ? 1 : 0;
                if (!Order.CANCELLED.equals(o.status) && !Order.DONE.equals(o.status)) {
                    open.add(obj("order_id", o.id, "status", o.status, "type", o.orderType));
                }
            }
            for (BuyCards.Coupon c : b.coupons) {
                coupons += c.state() == 1 ? 1 : 0;
            }
            return obj("shopcartcount", cart, "ordernum", all, "nopay", nopay, "nodispose", nodispose,
                    "ordcancel", cancelled, "norates", norates, "coupon_count", coupons, "valid_score", b.points,
                    "electronic_coupons", coupons, "open_orders", open, "precard_type", BuySales.precardType(b));
        }
    }

    static String nextId(String prefix) {
        return prefix + ids.incrementAndGet();
    }

    // ---- the sellable unit (a product in one colour and size) ----

    /** A product in one colour and size, the unit the cart holds. */
    static class Sku {
        final Product product;
        final Product.Color color;
        final Product.Size size;

        Sku(Product product, Product.Color color, Product.Size size) {
            this.product = product;
            this.color = color;
            this.size = size;
        }

        String id() {
            return skuId(product, color, size);
        }

        int stock() {
            return product.stock(color.id, size.id);
        }

        String specText() {
            return "颜色:" + color.name + " 尺码:" + size.name;
        }
    }

    /** The id the product detail gives a colour and size of a product. */
    static String skuId(Product p, Product.Color c, Product.Size s) {
        return p.id + "_" + c.id + "_" + s.id;
    }

    /** Finds a sellable unit by its id; 1006 when there is none. */
    static Sku sku(ShopState state, String id) throws ShopError {
        for (Product p : state.products()) {
            if (!id.startsWith(p.id)) {
                continue;
            }
            for (Product.Color c : p.colors) {
                for (Product.Size s : p.sizes) {
                    if (skuId(p, c, s).equals(id)) {
                        return new Sku(p, c, s);
                    }
                }
            }
        }
        throw ShopError.business("商品不存在或已下架");
    }

    /** The first colour and size of a product that has stock, else its first ones. */
    static Sku firstSku(Product p) throws ShopError {
        if (p.colors.isEmpty() || p.sizes.isEmpty()) {
            throw ShopError.business(p.name + " 没有可选的颜色尺码");
        }
        for (Product.Color c : p.colors) {
            for (Product.Size s : p.sizes) {
                if (p.stock(c.id, s.id) > 0) {
                    return new Sku(p, c, s);
                }
            }
        }
        return new Sku(p, p.colors.get(0), p.sizes.get(0));
    }

    static Product product(ShopState state, String id) throws ShopError {
        Product p = id == null ? null : state.product(id);
        if (p == null) {
            throw ShopError.business("商品不存在或已下架");
        }
        return p;
    }

    // ---- replies ----

    /** An ordered JSON object from key, value pairs. */
    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i + 1 < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    /** {"response":"ok","code":"0","msg":msg,"data":data} as the bean parsers read it. */
    static JSONObject ok(Object data, String msg) {
        return obj("response", "ok", "code", "0", "msg", msg, "data", data);
    }

    static JSONObject ok(Object data) {
        return ok(data, "ok");
    }

    static JSONArray arr(List<?> list) {
        JSONArray a = new JSONArray();
        a.addAll(list);
        return a;
    }

    /** A list parameter the app sends as a JSON array string, or as comma-separated text. */
    static List<String> listParam(Req req, String name) {
        String v = req.opt(name, "");
        List<String> out = new ArrayList<>();
        if (v.isEmpty()) {
            return out;
        }
        if (v.startsWith("[")) {
            for (Object o : JSON.parseArray(v)) {
                if (o != null && !o.toString().isEmpty()) {
                    out.add(o.toString());
                }
            }
        } else {
            for (String s : v.split(",")) {
                if (!s.trim().isEmpty()) {
                    out.add(s.trim());
                }
            }
        }
        return out;
    }

    static double round(double d) {
        return Math.round(d * 100) / 100.0;
    }

    static String money(double d) {
        return String.format("%.2f", round(d));
    }

    static String image(String name) {
        return state.img(name);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
