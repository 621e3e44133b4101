// Stand-in for the shop server: everything the server knows, in memory, seeded from seed.json.
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** The catalogue, the content pages and the users. */
public class ShopState {
    /** The server's address, for picture urls. */
    public volatile String baseUrl = "http://127.0.0.1:8765/";
    private final JSONObject seed;
    private final Map<String, Product> products = new LinkedHashMap<>();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> usersBySession = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;

    public ShopState() {
        seed = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8), Feature.OrderedField);
        for (Object o : seed.getJSONArray("products")) {
            Product p = toProduct((JSONObject) o);
            products.put(p.id, p);
        }
        List<JSONObject> seeded = new ArrayList<>();
        for (Object o : list("comments")) {
            JSONObject c = (JSONObject) o;
            JSONObject r = new JSONObject(true);
            r.put("id", c.getString("id"));
            r.put("productId", c.getString("productId"));
            r.put("nickname", c.getString("nickname"));
            r.put("userface", "");
            r.put("content", c.getString("content"));
            r.put("created", c.getString("created"));
            r.put("color", c.getString("color"));
            r.put("size", c.getString("size"));
            r.put("score", c.getIntValue("score"));
            JSONArray pics = new JSONArray();
            for (Object pic : c.getJSONArray("pics")) {
                pics.add(pic);
            }
            r.put("pics", pics);
            seeded.add(r);
        }
        seeded.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        reviews.addAll(seeded);
    }

    /** Reads /shop/NAME from the class path, or stubs/server/shop/NAME from the project root; null if none. */
    static byte[] resource(String name) {
        try (InputStream in = ShopState.class.getResourceAsStream("/shop/" + name)) {
            if (in != null) {
                return ShopServer.readAll(in);
            }
            File f = new File("stubs/server/shop/" + name);
            return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static Product toProduct(JSONObject o) {
        Product p = new Product();
        p.id = o.getString("id");
        p.name = o.getString("name");
        p.brandId = o.getString("brandId");
        p.categoryId = o.getString("categoryId");
        p.image = o.getString("image");
        p.price = o.getDoubleValue("price");
        p.marketPrice = o.getDoubleValue("marketPrice");
        p.description = o.getString("description") == null ? "" : o.getString("description");
        p.sales = o.getIntValue("sales");
        p.added = o.getString("added") == null ? "" : o.getString("added");
        for (Object c : o.getJSONArray("colors")) {
            JSONObject co = (JSONObject) c;
            Product.Color color = new Product.Color();
            color.id = co.getString("id");
            color.name = co.getString("name");
            color.image = co.getString("image");
            p.colors.add(color);
        }
        for (Object s : o.getJSONArray("sizes")) {
            JSONObject so = (JSONObject) s;
            Product.Size size = new Product.Size();
            size.id = so.getString("id");
            size.name = so.getString("name");
            p.sizes.add(size);
        }
        JSONArray pics = o.getJSONArray("pictures");
        if (pics != null) {
            p.pictures.addAll(pics.toJavaList(String.class));
        }
        JSONArray promos = o.getJSONArray("promotions");
        if (promos != null) {
            p.promotions.addAll(promos.toJavaList(String.class));
        }
        // stock: {"colorId": [n for each size in order]}
        JSONObject stock = o.getJSONObject("stock");
        for (Product.Color c : p.colors) {
            JSONArray counts = stock == null ? null : stock.getJSONArray(c.id);
            for (int i = 0; i < p.sizes.size(); i++) {
                p.setStock(c.id, p.sizes.get(i).id, counts == null || i >= counts.size() ? 0 : counts.getIntValue(i));
            }
        }
        return p;
    }

    // ---- pictures

    /** The url of a picture name of the seed (e.g. "red" -> BASE/img/red.png); full urls stay. */
    public String img(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.startsWith("http") ? name : baseUrl + "img/" + name + ".png";
    }

    /** Keeps an uploaded picture and gives its url. */
    public String keepUpload(byte[] data) {
        String name = "up" + newId();
        uploads.put(name + ".png", data);
        return img(name);
    }

    /** The bytes of /img/FILE: an upload, or a picture of the seed; null if none. */
    public byte[] picture(String file) {
        byte[] data = uploads.get(file);
        if (data == null && file.matches("[A-Za-z0-9_-]+\\.png")) {
            data = resource("img/" + file);
        }
        return data;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    // ---- catalogue and content

    public synchronized Product product(String id) {
        return id == null ? null : products.get(id);
    }

    public synchronized List<Product> products() {
        return new ArrayList<>(products.values());
    }

    /** The raw seed section (a JSONArray or JSONObject) of that name. */
    public JSONArray list(String name) {
        JSONArray a = seed.getJSONArray(name);
        return a == null ? new JSONArray() : a;
    }

    public JSONObject object(String name) {
        JSONObject o = seed.getJSONObject(name);
        return o == null ? new JSONObject() : o;
    }

    /** categories: [{id, name, parentId, image}] */
    public JSONArray categories() {
        return list("categories");
    }

    /** brands: [{id, name, logo, image, description}] */
    public JSONArray brands() {
        return list("brands");
    }

    /** stores: [{id, name, address, phone, hours, lat, lng, provinceId, cityId, countyId, image}] */
    public JSONArray stores() {
        return list("stores");
    }

    /** notices: [{id, title, content, date}] */
    public JSONArray notices() {
        return list("notices");
    }

    /** Discover (magazine) items: [{id, title, ...}] */
    public JSONArray discover() {
        return list("discover");
    }

    /** The home page layout. */
    public JSONObject home() {
        return object("home");
    }

    public JSONArray hotWords() {
        return list("hotWords");
    }

    /** regions: [{id, parent_id, cn_name}]; provinces have parent_id "0". */
    public JSONArray regions() {
        return list("regions");
    }

    /** The regions under a parent id ("0" or "" for the provinces). */
    public List<JSONObject> regionsUnder(String parentId) {
        String parent = parentId == null || parentId.isEmpty() ? "0" : parentId;
        List<JSONObject> out = new ArrayList<>();
        for (Object o : regions()) {
            JSONObject r = (JSONObject) o;
            if (parent.equals(r.getString("parent_id"))) {
                out.add(r);
            }
        }
        return out;
    }

    /** The current app version: {version, url, description, force}. */
    public JSONObject version() {
        return object("version");
    }

    /** The start ad: {image, url, title, seconds}. */
    public JSONObject startAd() {
        return object("startAd");
    }

    /** The entry with this id in a seed list, or null. */
    public JSONObject find(String listName, String id) {
        for (Object o : list(listName)) {
            JSONObject j = (JSONObject) o;
            if (id != null && id.equals(j.getString("id"))) {
                return j;
            }
        }
        return null;
    }

    /** The name of a province, city or county id; "" if none. */
    public String regionName(String id) {
        JSONObject r = find("regions", id);
        return r == null ? "" : r.getString("cn_name");
    }

    // ---- what the buying side knows about a user

    /** Gives the buying side's figures of a user (see buyCounts). */
    public interface Counts {
        JSONObject of(User u);
    }

    private volatile Counts buyCounts;

    /** Set by the buying side (BuyModule) so the account pages can show its figures. */
    public void setBuyCounts(Counts counts) {
        buyCounts = counts;
    }

    /**
     * The buying side's figures of a user: shopcartcount, ordernum, nopay, nodispose, ordcancel,
     * norates, coupon_count, valid_score, electronic_coupons (numbers), precard_type (no, exp, buy,
     * exp_end, buy_end), precard_end_time (yyyy-MM-dd or ""), and open_orders (a JSONArray of
     * {order_id, status, type, groupbuy_id, team_id, user_id} that keep an account from being
     * closed). Missing numbers count 0.
     */
    public JSONObject buyCounts(User u) {
        Counts c = buyCounts;
        JSONObject o = c == null || u == null ? null : c.of(u);
        return o == null ? new JSONObject() : o;
    }

    // ---- product reviews

    private final List<JSONObject> reviews = new ArrayList<>();

    /**
     * Adds a review of a product (newest first): {id, productId, nickname, userface, content,
     * created (yyyy-MM-dd), color, size, score (1-5), pics (JSONArray of picture urls)}.
     */
    public synchronized void addReview(JSONObject review) {
        reviews.add(0, review);
    }

    /** The reviews of a product, newest first. */
    public synchronized List<JSONObject> reviews(String productId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : reviews) {
            if (productId.equals(r.getString("productId"))) {
                out.add(r);
            }
        }
        return out;
    }

    // ---- what other parts add to a product detail

    /** Adds to the PRODUCT reply of a product, e.g. a special sale's miaosha/presale/annual nodes. */
    public interface ProductExtra {
        void add(Product p, User u, JSONObject reply);
    }

    private final List<ProductExtra> productExtras = new java.util.concurrent.CopyOnWriteArrayList<>();

    public void addProductExtra(ProductExtra extra) {
        productExtras.add(extra);
    }

    public List<ProductExtra> productExtras() {
        return productExtras;
    }

    // ---- feedback

    private final List<JSONObject> feedback = new ArrayList<>();

    public synchronized void addFeedback(String userId, String type, String content, String contact) {
        JSONObject f = new JSONObject(true);
        f.put("user_id", userId);
        f.put("type", type);
        f.put("content", content);
        f.put("contact", contact);
        feedback.add(f);
        System.out.println("[shop] feedback " + f);
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    // ---- what users looked at (RECORDACTION)

    private final List<JSONObject> actions = new ArrayList<>();

    public synchronized void addAction(JSONObject action) {
        actions.add(action);
    }

    // ---- users

    /** Sends (prints) a 6-digit code to a mobile and remembers it. */
    public String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        System.out.println("SMS to " + mobile + ": code " + code);
        return code;
    }

    /** The code last sent to a mobile and not yet used (what a person would read on the phone); null if none. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Checks a code sent to a mobile; a right code is used up. */
    public void checkSmsCode(String mobile, String code) throws ShopError {
        String want = smsCodes.get(mobile);
        if (want == null || !want.equals(code)) {
            throw new ShopError(1006, "验证码错误");
        }
        smsCodes.remove(mobile);
    }

    public synchronized User register(String mobile, String password) throws ShopError {
        if (byLoginName(mobile) != null) {
            throw new ShopError(1006, "该手机号已注册");
        }
        User u = new User();
        u.id = newId();
        u.mobile = mobile;
        u.name = mobile;
        u.nickname = mobile.length() >= 4 ? "用户" + mobile.substring(mobile.length() - 4) : mobile;
        u.password = password;
        u.gender = "";
        u.birthday = "";
        u.face = "";
        usersById.put(u.id, u);
        return u;
    }

    /** The user whose mobile or name is this; null if none. */
    public synchronized User byLoginName(String loginName) {
        for (User u : usersById.values()) {
            if (loginName.equals(u.mobile) || loginName.equals(u.name)) {
                return u;
            }
        }
        return null;
    }

    /** Checks name and password and gives the user a new session. */
    public synchronized User login(String loginName, String password) throws ShopError {
        User u = byLoginName(loginName);
        if (u == null) {
            throw new ShopError(1006, "用户不存在");
        }
        if (!u.password.equals(password)) {
            throw new ShopError(1006, "密码错误");
        }
        return startSession(u);
    }

    /** Gives the user a new session (old sessions of the user end). */
    public synchronized User startSession(User u) {
        if (u.session != null) {
            usersBySession.remove(u.session);
        }
        u.session = UUID.randomUUID().toString().replace("-", "");
        usersBySession.put(u.session, u);
        return u;
    }

    public synchronized void endSession(User u) {
        if (u.session != null) {
            usersBySession.remove(u.session);
            u.session = null;
        }
    }

    public User bySession(String session) {
        return session == null ? null : usersBySession.get(session);
    }

    /** Closes an account: the user and the session are gone. */
    public synchronized void removeUser(User u) {
        endSession(u);
        usersById.remove(u.id);
    }

    public synchronized User user(String id) {
        return usersById.get(id);
    }
}
