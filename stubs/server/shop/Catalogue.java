// Stand-in for the shop server: the catalogue (categories, product lists with search, sort, filter and
// paging, product detail, comments, recommendations, brands, stores, regions, favourites, channels,
// scanned codes, the 门店自提须知 page's address).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** The catalogue request types. */
final class Catalogue {
    private Catalogue() {
    }

    /** Price bands of the price filter: value lo_hi (hi empty = no top), shown name. */
    private static final String[][] PRICE_BANDS = {
        {"0_99", "0-99元"}, {"100_299", "100-299元"}, {"300_599", "300-599元"}, {"600_", "600元以上"}};

    static void register(ShopServer s) {
        ShopState st = s.state();
        s.register("CATELIST", req -> catelist(req, st));
        s.register("PRODUCTLIST", req -> productList(req, st));
        s.register("SEARCH", req -> {
            JSONObject o = Accounts.ok(req);
            o.put("keyword", st.hotWords());
            JSONArray custom = new JSONArray();
            for (Object c : st.list("customSearch")) {
                JSONObject src = (JSONObject) c;
                JSONObject co = new JSONObject(true);
                co.put("keyword_text", src.getString("keyword_text"));
                co.put("img_url", st.img(src.getString("img")));
                co.put("link_url", src.getString("link"));
                custom.add(co);
            }
            o.put("custom_search", custom);
            return o;
        });
        s.register("PRODUCT", req -> ProductDetail.detail(req, st, product(st, req.param("productid"))));
        s.register("PRODUCTSIMPLE", req -> {
            Product p = product(st, req.param("productid"));
            JSONObject o = Accounts.ok(req);
            o.put("webdetail", "");
            o.put("crowdfunding_id", "");
            o.put("sharetitle", p.name);
            o.put("share_url", st.baseUrl + "goods/detail/" + p.id);
            o.put("shareimg", st.img(p.image));
            o.put("sharedesc", p.description);
            o.put("groupbuys", BuyGroup.groupbuys(p.id));
            o.put("listkey", "");
            o.put("group_share_title", "");
            o.put("group_share_desc", "");
            return o;
        });
        s.register("SHOWCOMMENT", req -> ProductDetail.comments(req, st, product(st, req.param("goodsid"))));
        // Recommendations for a product: others of its category, then of its brand, best sellers first.
        s.register("AKS_OBJRECOM", req -> {
            Product p = product(st, req.param("productid"));
            List<Product> rec = new ArrayList<>();
            for (Product q : bySales(st.products())) {
                if (q != p && q.categoryId.equals(p.categoryId)) {
                    rec.add(q);
                }
            }
            for (Product q : bySales(st.products())) {
                if (q != p && !rec.contains(q) && q.brandId.equals(p.brandId)) {
                    rec.add(q);
                }
            }
            JSONObject o = Accounts.ok(req);
            JSONArray list = new JSONArray();
            for (Product q : rec) {
                JSONObject r = new JSONObject(true);
                r.put("name", q.name);
                r.put("amprice", money(q.price));
                r.put("yprice", money(q.marketPrice));
                r.put("pic", st.img(q.image));
                r.put("yxprice", "");
                r.put("iid", q.id);
                r.put("pid", q.id);
                r.put("plus_flag", "n");
                list.add(r);
            }
            o.put("objRecom", list);
            return o;
        });
        // A page-view record for recommendations: kept with the user and the time.
        s.register("RECORDACTION", req -> {
            // a product, or one of its colour-and-size items (productId_colourId_sizeId)
            String obj = req.opt("obj_id", "");
            if (!obj.isEmpty() && st.product(obj) == null && st.product(obj.split("_")[0]) == null) {
                throw ShopError.business("商品不存在");
            }
            User u = req.userOrNull();
            st.addAction(BuyModule.obj("device", req.opt("userID", ""), "user_id", u == null ? "" : u.id, "obj_id", obj,
                    "code", req.opt("dimensional_code", ""), "time", BuyModule.now()));
            return Accounts.ok(req);
        });
        s.register("BRANDSLIST", req -> {
            JSONObject o = Accounts.ok(req);
            JSONArray wall = new JSONArray();
            for (Object b : st.brands()) {
                JSONObject br = (JSONObject) b;
                JSONObject w = new JSONObject(true);
                w.put("alias", br.getString("alias"));
                w.put("name", br.getString("name"));
                w.put("id", br.getString("id"));
                w.put("pic", st.img(br.getString("logo")));
                wall.add(w);
            }
            o.put("brands_wall", wall);
            return o;
        });
        s.register("BRANDDETAIL20", req -> brandDetail(req, st));
        s.register("STORES", req -> stores(req, st));
        s.register("GETREGIONS", req -> {
            String id = req.param("id");
            String parent = "all".equals(id) ? "0" : id;
            if (!"0".equals(parent) && st.find("regions", parent) == null) {
                throw ShopError.business("地区不存在");
            }
            JSONObject o = Accounts.ok(req);
            JSONArray data = new JSONArray();
            data.addAll(st.regionsUnder(parent));
            o.put("data", data);
            o.put("zt_tip_url", pickupTipUrl(st));
            return o;
        });
        s.register("FAVORITE", req -> favorites(req, st));
        s.register("FAVORITEADD", req -> favorite(req, st, true));
        s.register("FAVORITEDEL", req -> favorite(req, st, false));
        s.register("CHANNELCATE", req -> channel(req, st));
        s.register("SCAN", req -> {
            // a scanned code (bn) names the seed product that carries it
            String code = req.param("bn");
            for (Object o : st.list("products")) {
                if (code.equals(((JSONObject) o).getString("code"))) {
                    return BuyModule.obj("goodsId", ((JSONObject) o).getString("id"));
                }
            }
            throw ShopError.business("未查到该款商品");
        });
    }

    /** The full address of the 门店自提须知 page (pickup_tip_url of buy-seed.json). */
    static String pickupTipUrl(ShopState st) {
        return st.baseUrl + BuyModule.seed.getString("pickup_tip_url");
    }

    static Product product(ShopState st, String id) throws ShopError {
        Product p = st.product(id);
        if (p == null) {
            throw ShopError.business("商品不存在或已下架");
        }
        return p;
    }

    /** A price as the app shows it: 299 or 299.5. */
    static String money(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf((long) v);
        }
        return String.format(Locale.ROOT, "%.2f", v);
    }

    static List<Product> bySales(List<Product> list) {
        List<Product> out = new ArrayList<>(list);
        out.sort(Comparator.comparingInt((Product p) -> p.sales).reversed());
        return out;
    }

    /** The top category of a category id ("" if none). */
    static String topCategory(ShopState st, String categoryId) {
        JSONObject c = st.find("categories", categoryId);
        if (c == null) {
            return "";
        }
        String parent = c.getString("parentId");
        return parent == null || parent.equals("0") ? c.getString("id") : parent;
    }

    static boolean inCategory(ShopState st, Product p, String categoryId) {
        return p.categoryId.equals(categoryId) || topCategory(st, p.categoryId).equals(categoryId);
    }

    // ---- CATELIST

    private static JSONObject catelist(Req req, ShopState st) {
        JSONObject o = Accounts.ok(req);
        JSONArray list = new JSONArray();
        for (Object c : st.categories()) {
            JSONObject top = (JSONObject) c;
            if (!"0".equals(top.getString("parentId"))) {
                continue;
            }
            JSONObject cat = new JSONObject(true);
            cat.put("alias", top.getString("name"));
            cat.put("img", st.img(top.getString("image")));
            cat.put("isSelect", false);
            JSONArray filter = new JSONArray();
            JSONArray subs = new JSONArray();
            for (Object c2 : st.categories()) {
                JSONObject sub = (JSONObject) c2;
                if (top.getString("id").equals(sub.getString("parentId"))) {
                    subs.add(filterValue(sub.getString("name"), st.img(sub.getString("image")), "t," + sub.getString("id")));
                }
            }
            filter.add(filterGroup("按品类", subs));
            Set<String> brandIds = new LinkedHashSet<>();
            for (Product p : st.products()) {
                if (inCategory(st, p, top.getString("id"))) {
                    brandIds.add(p.brandId);
                }
            }
            JSONArray brands = new JSONArray();
            for (String b : brandIds) {
                JSONObject br = st.find("brands", b);
                brands.add(filterValue(br.getString("name"), st.img(br.getString("logo")), "t," + top.getString("id") + "/b," + b));
            }
            filter.add(filterGroup("按品牌", brands));
            cat.put("filter", filter);
            list.add(cat);
        }
        o.put("catelist", list);
        return o;
    }

    private static JSONObject filterGroup(String name, JSONArray values) {
        JSONObject g = new JSONObject(true);
        g.put("second_alias", name);
        g.put("values", values);
        return g;
    }

    private static JSONObject filterValue(String alias, String img, String params) {
        JSONObject v = new JSONObject(true);
        v.put("alias", alias);
        v.put("img", img);
        v.put("params", params);
        return v;
    }

    // ---- PRODUCTLIST

    /**
     * The query: groups "type,v1-v2" joined by "/" (k keyword, t category, b brand, p price band,
     * c colour, s size); an old form "brand:0:ID" is a brand. Values of one group are alternatives;
     * all groups must match.
     */
    static Map<String, List<String>> parseQuery(String params) {
        Map<String, List<String>> q = new LinkedHashMap<>();
        if (params == null) {
            return q;
        }
        for (String part : params.split("/")) {
            part = part.trim();
            if (part.isEmpty()) {
                continue;
            }
            String type;
            String values;
            int comma = part.indexOf(',');
            if (comma > 0) {
                type = part.substring(0, comma).trim();
                values = part.substring(comma + 1);
            } else if (part.contains(":")) {
                String[] bits = part.split(":");
                type = bits[0].startsWith("brand") ? "b" : bits[0].startsWith("cat") ? "t" : bits[0];
                values = bits[bits.length - 1];
            } else {
                continue;
            }
            List<String> vs = q.computeIfAbsent(type, k -> new ArrayList<>());
            if (type.equals("k")) {
                if (!values.trim().isEmpty()) {
                    vs.add(values.trim());
                }
            } else {
                for (String v : values.split("-")) {
                    if (!v.trim().isEmpty() && !vs.contains(v.trim())) {
                        vs.add(v.trim());
                    }
                }
            }
            if (vs.isEmpty()) {
                q.remove(type);
            }
        }
        return q;
    }

    static String queryString(Map<String, List<String>> q) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, List<String>> e : q.entrySet()) {
            if (e.getValue().isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('/');
            }
            sb.append(e.getKey()).append(',').append(String.join("-", e.getValue()));
        }
        return sb.toString();
    }

    private static boolean matches(ShopState st, Product p, String type, List<String> values) {
        for (String v : values) {
            switch (type) {
                case "k": {
                    String k = v.toLowerCase(Locale.ROOT);
                    JSONObject br = st.find("brands", p.brandId);
                    JSONObject cat = st.find("categories", p.categoryId);
                    if (p.name.toLowerCase(Locale.ROOT).contains(k)
                            || (br != null && (br.getString("name").contains(v) || br.getString("alias").toLowerCase(Locale.ROOT).contains(k)))
                            || (cat != null && cat.getString("name").contains(v))) {
                        return true;
                    }
                    break;
                }
                case "t":
                    if (inCategory(st, p, v)) {
                        return true;
                    }
                    break;
                case "b":
                    if (p.brandId.equals(v)) {
                        return true;
                    }
                    break;
                case "p": {
                    String[] lh = v.split("_", -1);
                    try {
                        double lo = lh[0].isEmpty() ? 0 : Double.parseDouble(lh[0]);
                        double hi = lh.length < 2 || lh[1].isEmpty() ? Double.MAX_VALUE : Double.parseDouble(lh[1]);
                        if (p.price >= lo && p.price <= hi) {
                            return true;
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    break;
                }
                case "c":
                    if (p.color(v) != null) {
                        return true;
                    }
                    break;
                case "s":
                    if (p.size(v) != null) {
                        return true;
                    }
                    break;
                default:
                    // An unknown filter type matches nothing.
                    return false;
            }
        }
        return false;
    }

    private static JSONObject productList(Req req, ShopState st) throws ShopError {
        Map<String, List<String>> q = parseQuery(req.opt("params", ""));
        for (String[] extra : new String[][] {{"category", "t"}, {"brand", "b"}, {"keyword", "k"}}) {
            String v = req.opt(extra[0], "");
            if (!v.isEmpty()) {
                List<String> vs = q.computeIfAbsent(extra[1], k -> new ArrayList<>());
                if (!vs.contains(v)) {
                    vs.add(v);
                }
            }
        }
        List<Product> found = new ArrayList<>();
        for (Product p : st.products()) {
            boolean ok = true;
            for (Map.Entry<String, List<String>> e : q.entrySet()) {
                if (!matches(st, p, e.getKey(), e.getValue())) {
                    ok = false;
                    break;
                }
            }
            if (ok) {
                found.add(p);
            }
        }
        String order = req.opt("order", "desc");
        switch (order) {
            case "hot":
                found = bySales(found);
                break;
            case "price_up":
            case "price_asc":
                found.sort(Comparator.comparingDouble(p -> p.price));
                break;
            case "price_down":
            case "price_desc":
                found.sort(Comparator.comparingDouble((Product p) -> p.price).reversed());
                break;
            case "new":
                found.sort(Comparator.comparing((Product p) -> p.added).reversed());
                break;
            case "desc":
            case "":
                // a link that names no order (TypeArguTools.category) sends it empty: the default order
                break;
            default:
                throw new ShopError(5, "未知的排序 " + order);
        }
        int perPage = req.optInt("per_page", 12);
        int page = Math.max(1, req.optInt("page", 1));
        JSONObject o = Accounts.ok(req);
        o.put("record_count", found.size());
        int pageCount = perPage <= 0 ? 1 : Math.max(1, (found.size() + perPage - 1) / perPage);
        o.put("page_count", pageCount);
        o.put("current_page", page);
        User u = req.userOrNull();
        o.put("shopcartcount", String.valueOf(st.buyCounts(u).getIntValue("shopcartcount")));
        JSONArray items = new JSONArray();
        if (perPage > 0) {
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                items.add(listItem(st, found.get(i)));
            }
        }
        o.put("productlist_pictext", items);
        o.put("productlist_filter", filters(st, found));
        o.put("productlist_select_filter", selected(st, q));
        return o;
    }

    static JSONObject listItem(ShopState st, Product p) {
        JSONObject it = new JSONObject(true);
        it.put("id", p.id);
        it.put("crowdfunding_id", "");
        it.put("name", p.name);
        it.put("pic", st.img(p.image));
        it.put("plus_flag", "n");
        it.put("plus_price", "");
        it.put("price", nameValue("售价", money(p.price)));
        it.put("price1", nameValue("原价", money(p.marketPrice)));
        return it;
    }

    static JSONObject nameValue(String name, String value) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("value", value);
        return o;
    }

    /** The filter groups for the products found: brands, categories, price bands, colours, sizes present. */
    private static JSONArray filters(ShopState st, List<Product> found) {
        Map<String, JSONObject> brands = new LinkedHashMap<>();
        Map<String, JSONObject> cats = new LinkedHashMap<>();
        Map<String, JSONObject> prices = new LinkedHashMap<>();
        Map<String, JSONObject> colors = new LinkedHashMap<>();
        Map<String, JSONObject> sizes = new LinkedHashMap<>();
        for (Product p : found) {
            JSONObject br = st.find("brands", p.brandId);
            brands.putIfAbsent(p.brandId, item(br.getString("name"), p.brandId, st.img(br.getString("logo"))));
            JSONObject cat = st.find("categories", p.categoryId);
            cats.putIfAbsent(p.categoryId, item(cat.getString("name"), p.categoryId, st.img(cat.getString("image"))));
            for (String[] band : PRICE_BANDS) {
                if (matches(st, p, "p", List.of(band[0]))) {
                    prices.putIfAbsent(band[0], item(band[1], band[0], ""));
                }
            }
            for (Product.Color c : p.colors) {
                colors.putIfAbsent(c.id, item(c.name, c.id, st.img(c.image)));
            }
            for (Product.Size z : p.sizes) {
                sizes.putIfAbsent(z.id, item(z.name, z.id, ""));
            }
        }
        JSONArray out = new JSONArray();
        addGroup(out, "b", "brand", "品牌", brands);
        addGroup(out, "t", "category", "分类", cats);
        addGroup(out, "p", "price", "价格", new LinkedHashMap<>(sortedPrices(prices)));
        addGroup(out, "c", "color", "颜色", colors);
        addGroup(out, "s", "size", "尺码", sizes);
        return out;
    }

    private static Map<String, JSONObject> sortedPrices(Map<String, JSONObject> prices) {
        Map<String, JSONObject> out = new LinkedHashMap<>();
        for (String[] band : PRICE_BANDS) {
            if (prices.containsKey(band[0])) {
                out.put(band[0], prices.get(band[0]));
            }
        }
        return out;
    }

    private static JSONObject item(String name, String value, String img) {
        JSONObject o = new JSONObject(true);
        o.put("name", name);
        o.put("value", value);
        o.put("img", img);
        return o;
    }

    private static void addGroup(JSONArray out, String type, String group, String title, Map<String, JSONObject> items) {
        if (items.isEmpty()) {
            return;
        }
        JSONObject g = new JSONObject(true);
        g.put("type", type);
        g.put("typeid", type);
        g.put("group", group);
        g.put("title", title);
        g.put("items", new JSONArray(new ArrayList<>(items.values())));
        out.add(g);
    }

    /** One chip per chosen value; its params are the query without that value. */
    private static JSONArray selected(ShopState st, Map<String, List<String>> q) {
        JSONArray out = new JSONArray();
        Map<String, String> titles = Map.of("k", "关键字", "t", "分类", "b", "品牌", "p", "价格", "c", "颜色", "s", "尺码");
        for (Map.Entry<String, List<String>> e : q.entrySet()) {
            for (String v : e.getValue()) {
                JSONObject f = new JSONObject(true);
                f.put("name", titles.getOrDefault(e.getKey(), e.getKey()));
                f.put("type", e.getKey());
                f.put("namevalue", valueName(st, e.getKey(), v));
                f.put("value", v);
                Map<String, List<String>> rest = new LinkedHashMap<>();
                for (Map.Entry<String, List<String>> e2 : q.entrySet()) {
                    List<String> vs = new ArrayList<>(e2.getValue());
                    if (e2.getKey().equals(e.getKey())) {
                        vs.remove(v);
                    }
                    rest.put(e2.getKey(), vs);
                }
                f.put("params", queryString(rest));
                out.add(f);
            }
        }
        return out;
    }

    private static String valueName(ShopState st, String type, String v) {
        switch (type) {
            case "t": {
                JSONObject c = st.find("categories", v);
                return c == null ? v : c.getString("name");
            }
            case "b": {
                JSONObject b = st.find("brands", v);
                return b == null ? v : b.getString("name");
            }
            case "p":
                for (String[] band : PRICE_BANDS) {
                    if (band[0].equals(v)) {
                        return band[1];
                    }
                }
                return v;
            case "c":
                for (Product p : st.products()) {
                    Product.Color c = p.color(v);
                    if (c != null) {
                        return c.name;
                    }
                }
                return v;
            default:
                return v;
        }
    }

    // ---- brands

    /** The brand whose name or alias is brandName (spaces and "+" ignored). */
    static JSONObject brandByName(ShopState st, String brandName) {
        String want = brandName.replace(" ", "").replace("+", "").toLowerCase(Locale.ROOT);
        for (Object b : st.brands()) {
            JSONObject br = (JSONObject) b;
            if (br.getString("name").equals(want) || br.getString("alias").toLowerCase(Locale.ROOT).equals(want)
                    || br.getString("id").equals(want)) {
                return br;
            }
        }
        return null;
    }

    private static JSONObject brandDetail(Req req, ShopState st) throws ShopError {
        JSONObject br = brandByName(st, req.param("brandName"));
        if (br == null) {
            throw ShopError.business("品牌不存在");
        }
        JSONObject o = Accounts.ok(req);
        o.put("brand", br.getString("name"));
        o.put("brand_pic", st.img(br.getString("logo")));
        o.put("brand_story", br.getString("story"));
        o.put("weibo", "");
        o.put("alias", br.getString("alias"));
        // Where a brand tap leads (TypeArguTools.dohandle code 1): the brand's product list.
        o.put("new_type", "1");
        o.put("new_type_argu", "brand:0:" + br.getString("id"));
        JSONObject trend = new JSONObject(true);
        trend.put("brand_name", br.getString("name"));
        trend.put("params", "b," + br.getString("id"));
        trend.put("pic", st.img(br.getString("logo")));
        o.put("brand_trend", trend);
        JSONObject zixun = new JSONObject(true);
        zixun.put("brand_name", br.getString("name"));
        zixun.put("params", "b," + br.getString("id"));
        zixun.put("pic", st.img(br.getString("logo")));
        o.put("brand_zixun", zixun);
        JSONArray banners = new JSONArray();
        for (Product p : bySales(st.products())) {
            if (p.brandId.equals(br.getString("id"))) {
                JSONObject b = new JSONObject(true);
                b.put("id", p.id);
                b.put("title", p.name);
                b.put("titledes", p.description);
                b.put("nexttitle", "¥" + money(p.price));
                b.put("type", "1");
                b.put("pic", st.img(p.image));
                b.put("type_argu", p.id);
                banners.add(b);
            }
        }
        o.put("home_banner", banners);
        o.put("type", 3);
        return o;
    }

    // ---- stores

    /** Distance in km between two points (haversine). */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private static double parse(String s) {
        try {
            return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Stores near lat/lng within distance km (all stores when no position is sent), nearest first,
     * of the brand named (all brands when empty).
     */
    private static JSONObject stores(Req req, ShopState st) throws ShopError {
        double lat = parse(req.opt("lat", ""));
        double lng = parse(req.opt("lng", ""));
        boolean located = lat != 0 || lng != 0;
        double radius = parse(req.opt("distance", "0"));
        String brandName = req.opt("brand_name", "");
        JSONObject brand = brandName.isEmpty() ? null : brandByName(st, brandName);
        if (!brandName.isEmpty() && brand == null) {
            throw ShopError.business("品牌不存在");
        }
        User u = req.userOrNull();
        List<JSONObject> found = new ArrayList<>();
        for (Object o : st.stores()) {
            JSONObject s = (JSONObject) o;
            if (brand != null && !s.getJSONArray("brands").contains(brand.getString("id"))) {
                continue;
            }
            double d = located ? distanceKm(lat, lng, s.getDoubleValue("lat"), s.getDoubleValue("lng")) : -1;
            if (located && radius > 0 && d > radius) {
                continue;
            }
            JSONObject out = storeJson(st, s, u);
            out.put("distance", d < 0 ? "" : String.format(Locale.ROOT, "%.1f", d));
            out.put("_d", d);
            found.add(out);
        }
        found.sort(Comparator.comparingDouble(x -> x.getDoubleValue("_d")));
        JSONArray list = new JSONArray();
        for (JSONObject f : found) {
            f.remove("_d");
            list.add(f);
        }
        JSONObject o = Accounts.ok(req);
        o.put("stores", list);
        JSONObject brands = new JSONObject(true);
        for (Object b : st.brands()) {
            JSONObject br = (JSONObject) b;
            JSONObject bo = new JSONObject(true);
            bo.put("id", br.getString("id"));
            bo.put("alias", br.getString("name"));
            brands.put(br.getString("id"), bo);
        }
        o.put("brands", brands);
        return o;
    }

    static JSONObject storeJson(ShopState st, JSONObject s, User u) {
        JSONObject out = new JSONObject(true);
        out.put("id", s.getString("id"));
        out.put("store_code", s.getString("code"));
        out.put("store_name", s.getString("name"));
        out.put("store_address", s.getString("address"));
        List<String> names = new ArrayList<>();
        for (Object b : s.getJSONArray("brands")) {
            names.add(st.find("brands", (String) b).getString("name"));
        }
        out.put("brand", String.join(",", names));
        out.put("store_tel", s.getString("tel"));
        out.put("store_gpslng", s.getString("lng"));
        out.put("store_gpslat", s.getString("lat"));
        out.put("file_path", st.img(s.getString("image")));
        out.put("promotion_message", s.getString("promotion"));
        out.put("business_hours", s.getString("hours"));
        out.put("distance", "");
        boolean fav = false;
        if (u != null) {
            synchronized (u) {
                fav = u.favoriteStores.contains(s.getString("id"));
            }
        }
        out.put("is_favorite", fav ? 1 : 0);
        return out;
    }

    // ---- favourites

    private static Set<String> favSet(User u, String type) throws ShopError {
        switch (type) {
            case "good":
                return u.favorites;
            case "store":
                return u.favoriteStores;
            case "magazine":
                return u.favoriteMagazines;
            default:
                throw new ShopError(5, "未知的收藏类型 " + type);
        }
    }

    private static JSONObject favorite(Req req, ShopState st, boolean add) throws ShopError {
        User u = req.user();
        String type = req.opt("type", "good");
        String id = req.param("productid");
        boolean exists = type.equals("good") ? st.product(id) != null
                : type.equals("store") ? st.find("stores", id) != null
                : st.find("discover", id) != null;
        if (!exists) {
            throw ShopError.business("收藏的对象不存在");
        }
        synchronized (u) {
            Set<String> set = favSet(u, type);
            if (add) {
                if (!set.add(id)) {
                    throw ShopError.business("已经收藏过");
                }
            } else if (!set.remove(id)) {
                throw ShopError.business("没有收藏过");
            }
        }
        return Accounts.ok(req);
    }

    private static JSONObject favorites(Req req, ShopState st) throws ShopError {
        User u = req.user();
        String type = req.opt("type", "good");
        List<String> ids;
        synchronized (u) {
            ids = new ArrayList<>(favSet(u, type));
        }
        int perPage = Math.max(1, req.optInt("per_page", 12));
        int page = Math.max(1, req.optInt("page", 1));
        JSONObject o = Accounts.ok(req);
        o.put("record_count", ids.size());
        o.put("page_count", Math.max(1, (ids.size() + perPage - 1) / perPage));
        o.put("current_page", page);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * perPage; i < Math.min(ids.size(), page * perPage); i++) {
            String id = ids.get(i);
            if (type.equals("good")) {
                Product p = st.product(id);
                JSONObject f = new JSONObject(true);
                f.put("productid", p.id);
                f.put("name", p.name);
                f.put("pic", st.img(p.image));
                f.put("price", money(p.price));
                f.put("plus_flag", "n");
                f.put("plus_price", "");
                f.put("amprice", money(p.price));
                f.put("yprice", money(p.marketPrice));
                f.put("yxprice", "");
                list.add(f);
            } else if (type.equals("store")) {
                list.add(storeJson(st, st.find("stores", id), u));
            } else {
                list.add(Content.faxian(st, st.find("discover", id)));
            }
        }
        o.put(type.equals("good") ? "favorite_pic" : type.equals("store") ? "favorite_stores" : "favorite_magazine", list);
        return o;
    }

    // ---- channel pages

    private static JSONObject channel(Req req, ShopState st) throws ShopError {
        JSONObject ch = st.find("channels", req.param("channelid"));
        if (ch == null) {
            throw ShopError.business("频道不存在");
        }
        JSONObject o = Accounts.ok(req);
        JSONObject c = new JSONObject(true);
        c.put("pic", st.img(ch.getString("image")));
        c.put("readme", ch.getString("readme"));
        JSONArray cats = new JSONArray();
        for (Object x : st.categories()) {
            JSONObject sub = (JSONObject) x;
            if (!ch.getString("categoryId").equals(sub.getString("parentId"))) {
                continue;
            }
            JSONObject pc = new JSONObject(true);
            pc.put("title", sub.getString("name"));
            pc.put("english", "");
            pc.put("id", sub.getString("id"));
            pc.put("pic", st.img(sub.getString("image")));
            pc.put("parent_id", sub.getString("parentId"));
            pc.put("isleafnode", true);
            JSONArray goods = new JSONArray();
            for (Product p : st.products()) {
                if (p.categoryId.equals(sub.getString("id"))) {
                    JSONObject g = new JSONObject(true);
                    g.put("id", p.id);
                    g.put("name", p.name);
                    g.put("pic", st.img(p.image));
                    g.put("price", nameValue("售价", money(p.price)));
                    g.put("price1", nameValue("原价", money(p.marketPrice)));
                    goods.add(g);
                }
            }
            pc.put("list", goods);
            cats.add(pc);
        }
        JSONObject categires = new JSONObject(true);
        categires.put("categories_pictext", cats);
        c.put("categires", categires);
        // The claimable coupon batches (the same as GETSCOUPON lists); received tells the buyer's
        // claim (y/n), and a tap claims one through GETSCOUPONUP.
        Buyer b = req.userOrNull() == null ? null : BuyModule.buyer(req);
        JSONArray coupons = new JSONArray();
        JSONArray batches = BuyModule.seed.getJSONArray("coupon_batches");
        for (Object x : batches == null ? new JSONArray() : batches) {
            JSONObject bt = (JSONObject) x;
            if (!bt.getBooleanValue("claimable")) {
                continue;
            }
            String info = bt.getDoubleValue("limit") > 0 ? "满" + money(bt.getDoubleValue("limit")) + "元可用" : "无门槛";
            JSONObject co = new JSONObject(true);
            co.put("type", bt.getString("kind"));
            co.put("id", bt.getString("id"));
            co.put("name", bt.getString("name"));
            co.put("unique_code", "");
            co.put("batch_code", bt.getString("id"));
            co.put("amount", money(bt.getDoubleValue("amount")));
            co.put("start_time", BuyModule.day(System.currentTimeMillis()));
            co.put("end_time", BuyModule.day(System.currentTimeMillis() + bt.getLongValue("days") * 86400000L));
            co.put("memo", info);
            co.put("received", b != null && BuyCards.claimed(b, bt.getString("id")) ? "y" : "n");
            co.put("type_text", "优惠券");
            co.put("online", "y");
            co.put("couponinfo", info);
            coupons.add(co);
        }
        c.put("coupons", coupons);
        o.put("channel", c);
        return o;
    }
}
