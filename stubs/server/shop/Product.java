// Stand-in for the shop server: a product of the catalogue.
package shop;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A product with colours, sizes and stock for each colour and size. */
public class Product {
    public String id, name, brandId, categoryId, image;
    public double price, marketPrice;
    public List<Color> colors = new ArrayList<>();
    public List<Size> sizes = new ArrayList<>();
    /** Extra pictures of the detail page. */
    public List<String> pictures = new ArrayList<>();
    public String description = "";
    /** Promotion texts shown on the detail page. */
    public List<String> promotions = new ArrayList<>();
    /** Sold count, used by the sort by sales. */
    public int sales;
    /** Added day (yyyy-MM-dd), used by the sort by newness. */
    public String added = "";
    private final Map<String, Integer> stock = new HashMap<>();

    private static String key(String colorId, String sizeId) {
        return colorId + "|" + sizeId;
    }

    public synchronized int stock(String colorId, String sizeId) {
        Integer n = stock.get(key(colorId, sizeId));
        return n == null ? 0 : n;
    }

    /** Stock over all colours and sizes. */
    public synchronized int totalStock() {
        int total = 0;
        for (int n : stock.values()) {
            total += n;
        }
        return total;
    }

    public synchronized void setStock(String colorId, String sizeId, int n) {
        stock.put(key(colorId, sizeId), n);
    }

    /** Takes n pieces from the stock of one colour and size. */
    public synchronized void take(String colorId, String sizeId, int n) throws ShopError {
        if (color(colorId) == null || size(sizeId) == null) {
            throw new ShopError(1006, name + "没有该颜色或尺码");
        }
        int have = stock(colorId, sizeId);
        if (n > have) {
            throw new ShopError(1006, name + " 库存不足（剩余" + have + "件）");
        }
        stock.put(key(colorId, sizeId), have - n);
        sales += n;
    }

    /** Puts n pieces back, e.g. when an order is cancelled. */
    public synchronized void giveBack(String colorId, String sizeId, int n) {
        stock.put(key(colorId, sizeId), stock(colorId, sizeId) + n);
        sales = Math.max(0, sales - n);
    }

    public Color color(String id) {
        for (Color c : colors) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    public Size size(String id) {
        for (Size s : sizes) {
            if (s.id.equals(id)) {
                return s;
            }
        }
        return null;
    }

    /** A colour of a product. */
    public static class Color {
        public String id, name, image;
    }

    /** A size of a product. */
    public static class Size {
        public String id, name;
    }
}
