// Stand-in for the shop server: content (home page layout, start ad, app version, notices, Discover
// items with their comments and likes).
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The content request types. */
final class Content {
    private Content() {
    }

    static void register(ShopServer s) {
        ShopState st = s.state();
        s.register("HOME40", req -> home(req, st));
        // The start ad for the next launch: its picture and where a tap leads.
        s.register("APPSLOGOIOS", req -> {
            JSONObject ad = st.startAd();
            JSONObject o = Accounts.ok(req);
            String link = ad.getString("url");
            o.put("url", link == null || link.isEmpty() ? "" : st.baseUrl + link);
            o.put("s1136", st.img(ad.getString("image")));
            return o;
        });
        s.register("VERSION", req -> version(req, st));
        s.register("NOTICELIST", req -> {
            JSONObject o = Accounts.ok(req);
            JSONArray list = new JSONArray();
            for (Object n : st.notices()) {
                list.add(notice(st, (JSONObject) n));
            }
            o.put("notice", list);
            return o;
        });
        s.register("NOTICES", req -> {
            JSONObject n = st.find("notices", req.param("noticeid"));
            if (n == null) {
                throw ShopError.business("公告不存在");
            }
            JSONObject o = Accounts.ok(req);
            JSONArray list = new JSONArray();
            list.add(notice(st, n));
            o.put("notice", list);
            return o;
        });
        s.register("FAXIANLIST", req -> {
            String type = req.opt("type", "");
            List<JSONObject> found = new ArrayList<>();
            synchronized (st.discover()) {
                for (Object o : st.discover()) {
                    JSONObject d = (JSONObject) o;
                    // The topic tab (type 3) shows the members' posts (zj_type 4) with the topics.
                    String zt = d.getString("zj_type");
                    if (type.isEmpty() || type.equals(zt) || (type.equals("3") && zt.equals("4"))) {
                        found.add(d);
                    }
                }
            }
            found.sort((a, b) -> b.getString("time").compareTo(a.getString("time")));
            int perPage = Math.max(1, req.optInt("per_page", 12));
            int page = Math.max(1, req.optInt("page", 1));
            JSONObject o = Accounts.ok(req);
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * perPage; i < Math.min(found.size(), page * perPage); i++) {
                list.add(faxian(st, found.get(i)));
            }
            o.put("faxianlist", list);
            o.put("page_count", Math.max(1, (found.size() + perPage - 1) / perPage));
            o.put("current_page", page);
            return o;
        });
        s.register("MAGAZINEINFO", req -> magazine(req, st));
        s.register("MAGAZINEINFOC", req -> {
            JSONObject d = discoverItem(st, req.param("zj_id"));
            User u = req.userOrNull();
            JSONObject o = Accounts.ok(req);
            o.put("zj_id", d.getString("id"));
            o.put("zj_type", d.getString("zj_type"));
            o.put("title", d.getString("title"));
            o.put("content", d.getString("content"));
            o.put("tags", d.getString("tags"));
            o.put("author", d.getString("writer"));
            o.put("pic_url", urls(st, d.getJSONArray("pics")));
            o.put("created", d.getString("time"));
            boolean fav = false;
            boolean liked = false;
            if (u != null) {
                synchronized (u) {
                    fav = u.favoriteMagazines.contains(d.getString("id"));
                    liked = u.likes.contains(d.getString("id"));
                }
            }
            o.put("is_favorite", fav ? 1 : 0);
            o.put("islikes", liked);
            return o;
        });
        // Liking a topic or post: the same request likes and unlikes.
        s.register("LIKEADD", req -> {
            User u = req.user();
            JSONObject d = discoverItem(st, req.param("zj_id"));
            boolean now;
            synchronized (u) {
                now = u.likes.add(d.getString("id"));
                if (!now) {
                    u.likes.remove(d.getString("id"));
                }
            }
            synchronized (st.discover()) {
                d.put("likes", Math.max(0, d.getIntValue("likes") + (now ? 1 : -1)));
            }
            JSONObject o = Accounts.ok(req);
            o.put("islike", now);
            return o;
        });
        s.register("ZJ_COMMENTLIST", req -> comments(req, st));
        // Liking a comment: the same request likes and unlikes.
        s.register("ZJ_COMMENT_LIKE", req -> {
            User u = req.user();
            JSONObject c = comment(st, req.param("commentid"));
            boolean now;
            synchronized (u) {
                now = u.commentLikes.add(c.getString("id"));
                if (!now) {
                    u.commentLikes.remove(c.getString("id"));
                }
            }
            int count;
            synchronized (st.list("discoverComments")) {
                count = Math.max(0, c.getIntValue("likes") + (now ? 1 : -1));
                c.put("likes", count);
            }
            JSONObject o = Accounts.ok(req);
            o.put("count", String.valueOf(count));
            o.put("content", now ? "点赞成功" : "已取消点赞");
            return o;
        });
        s.register("ADDZJCOMMENT", req -> addComment(req, st));
    }

    static JSONArray urls(ShopState st, JSONArray names) {
        JSONArray out = new JSONArray();
        if (names != null) {
            for (Object n : names) {
                out.add(st.img((String) n));
            }
        }
        return out;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    // ---- home page

    /** The home layout of the seed, with picture urls, the notice text and the goods of each tab filled in. */
    private static JSONObject home(Req req, ShopState st) throws ShopError {
        JSONObject layout = st.home();
        JSONArray json = new JSONArray();
        for (Object w : layout.getJSONArray("widgets")) {
            JSONObject src = (JSONObject) w;
            String name = src.getString("name");
            Object data = withUrls(st, JSON.parse(JSON.toJSONString(src.get("data"))));
            if (name.equals("noticeBar")) {
                JSONObject bar = (JSONObject) data;
                JSONObject n = st.find("notices", bar.getString("notice"));
                bar.remove("notice");
                bar.put("id", n == null ? "" : n.getString("id"));
                bar.put("text", n == null ? "" : n.getString("title") + "：" + n.getString("introduction"));
            } else if (name.equals("tabsGoodsList")) {
                for (Object t : (JSONArray) data) {
                    JSONObject tab = ((JSONObject) t).getJSONObject("data");
                    JSONArray list = new JSONArray();
                    for (String id : Accounts.split(tab.getString("ids"))) {
                        Product p = st.product(id);
                        if (p != null) {
                            list.add(tabGoods(st, p));
                        }
                    }
                    tab.put("list", list);
                }
            } else if (name.equals("crowdFunding")) {
                // the crowdfunding projects it names, as the crowdfunding pages show them
                JSONObject sub = ((JSONObject) data).getJSONObject("data");
                JSONArray list = new JSONArray();
                for (String id : Accounts.split(sub.getString("ids"))) {
                    list.add(BuyCrowd.item(BuySales.buyerOrNull(req), BuyCrowd.project(id)));
                }
                sub.put("list", list);
            }
            JSONObject item = new JSONObject(true);
            item.put("name", name);
            item.put("data", data);
            json.add(item);
        }
        JSONObject d = new JSONObject(true);
        d.put("title", layout.getString("title"));
        d.put("json", json);
        JSONObject o = Accounts.ok(req);
        o.put("code", "0");
        o.put("msg", "");
        o.put("data", d);
        return o;
    }

    /** Turns picture names under img, src, icon and the server's own page paths under link into urls. */
    private static Object withUrls(ShopState st, Object node) {
        if (node instanceof JSONObject) {
            JSONObject o = (JSONObject) node;
            for (String key : new ArrayList<>(o.keySet())) {
                Object v = o.get(key);
                if ((key.equals("img") || key.equals("src") || key.equals("icon")) && v instanceof String && !((String) v).isEmpty()) {
                    o.put(key, st.img((String) v));
                } else if (key.equals("link") && v instanceof String && !((String) v).startsWith("http")) {
                    o.put(key, st.baseUrl + v);
                } else {
                    withUrls(st, v);
                }
            }
        } else if (node instanceof JSONArray) {
            for (Object v : (JSONArray) node) {
                withUrls(st, v);
            }
        }
        return node;
    }

    private static JSONObject tabGoods(ShopState st, Product p) {
        JSONObject brand = st.find("brands", p.brandId);
        JSONObject cat = st.find("categories", p.categoryId);
        JSONObject g = new JSONObject(true);
        g.put("plus_price", "");
        g.put("bn", p.id.toUpperCase());
        g.put("price", Catalogue.money(p.price));
        g.put("brand_name", brand.getString("name"));
        g.put("plus_discount", "");
        g.put("type_id", p.categoryId);
        g.put("plus_price_flag", "0");
        g.put("is_normal", "1");
        g.put("inner_id", p.id);
        g.put("brand_id", p.brandId);
        g.put("list_img_url", st.img(p.image));
        boolean pickup = false;
        for (Object s : st.stores()) {
            pickup |= ((JSONObject) s).getJSONArray("brands").contains(p.brandId);
        }
        g.put("store_pick", pickup ? "1" : "0");
        g.put("mkt_price", Catalogue.money(p.marketPrice));
        g.put("id", p.id);
        g.put("name", p.name);
        g.put("type_name", cat == null ? "" : cat.getString("name"));
        g.put("sale_count", String.valueOf(p.sales));
        return g;
    }

    // ---- version

    /** Compares dotted versions: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length ? parseInt(x[i]) : 0;
            int yi = i < y.length ? parseInt(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The current version and the version-ad popup. A new version is reported when the request says
     * which version the app is (parameter "version"); older than the current one is new, and "need"
     * (forced) when the seed says so.
     */
    private static JSONObject version(Req req, ShopState st) {
        JSONObject v = st.version();
        String appVersion = req.opt("version", "");
        boolean newer = !appVersion.isEmpty() && compareVersions(appVersion, v.getString("ver")) < 0;
        JSONObject o = Accounts.ok(req);
        JSONObject ver = new JSONObject(true);
        ver.put("newversion", newer);
        ver.put("need", newer && v.getBooleanValue("need"));
        ver.put("ver", v.getString("ver"));
        ver.put("url", st.baseUrl + v.getString("url"));
        ver.put("message", v.getString("message"));
        o.put("version", ver);
        JSONObject adSrc = v.getJSONObject("ad");
        if (adSrc != null) {
            JSONObject ad = new JSONObject(true);
            ad.put("aid", adSrc.getString("aid"));
            ad.put("title", adSrc.getString("title"));
            ad.put("url", st.baseUrl + adSrc.getString("url"));
            ad.put("img_url", st.img(adSrc.getString("img")));
            o.put("ad", ad);
        }
        return o;
    }

    // ---- web pages

    private static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** A plain web page for /page/notice/ID, /goods/detail/ID or the 门店自提须知 page; null if there is none. */
    static String page(ShopState st, String path) {
        String title;
        String body;
        String pic;
        if (path.startsWith("/page/notice/")) {
            JSONObject n = st.find("notices", path.substring("/page/notice/".length()));
            if (n == null) {
                return null;
            }
            title = n.getString("title");
            body = n.getString("content");
            pic = st.img(n.getString("image"));
        } else if (path.startsWith("/goods/detail/")) {
            Product p = st.product(path.substring("/goods/detail/".length()));
            if (p == null) {
                return null;
            }
            title = p.name;
            body = p.description + " ¥" + Catalogue.money(p.price);
            pic = st.img(p.image);
        } else if (path.equals("/" + BuyModule.seed.getString("pickup_tip_url"))) {
            return new String(ShopState.resource("pickup-tip.html"), StandardCharsets.UTF_8);
        } else {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body>"
                + "<h1>" + esc(title) + "</h1><img src=\"" + esc(pic) + "\" alt=\"\"><p>" + esc(body) + "</p></body></html>";
    }

    // ---- notices

    private static JSONObject notice(ShopState st, JSONObject n) {
        JSONObject o = new JSONObject(true);
        o.put("img_url", st.img(n.getString("image")));
        o.put("id", n.getString("id"));
        o.put("introduction", n.getString("introduction"));
        o.put("title", n.getString("title"));
        o.put("content", n.getString("content"));
        o.put("time", n.getString("time"));
        return o;
    }

    // ---- Discover

    static JSONObject discoverItem(ShopState st, String id) throws ShopError {
        JSONObject d;
        synchronized (st.discover()) {
            d = st.find("discover", id);
        }
        if (d == null) {
            throw ShopError.business("内容不存在");
        }
        return d;
    }

    private static List<JSONObject> commentsOf(ShopState st, String zjId) {
        List<JSONObject> out = new ArrayList<>();
        synchronized (st.list("discoverComments")) {
            for (Object o : st.list("discoverComments")) {
                JSONObject c = (JSONObject) o;
                if (zjId.equals(c.getString("zj_id")) && c.getString("reply_to") == null) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    /** One Discover item as the lists (Home30Bean.Faxian) read it. */
    static JSONObject faxian(ShopState st, JSONObject d) {
        JSONObject o = new JSONObject(true);
        o.put("id", d.getString("id"));
        o.put("comments", String.valueOf(commentsOf(st, d.getString("id")).size()));
        o.put("title", d.getString("title"));
        o.put("writer", d.getString("writer"));
        o.put("content", d.getString("content"));
        o.put("biaoqian", d.getString("tags"));
        o.put("time", d.getString("time"));
        o.put("zj_id", d.getString("id"));
        o.put("zj_type", d.getString("zj_type"));
        List<String> goodsIds = d.getJSONArray("goods") == null ? new ArrayList<>() : d.getJSONArray("goods").toJavaList(String.class);
        Product first = goodsIds.isEmpty() ? null : st.product(goodsIds.get(0));
        o.put("goods_sku", first == null ? "" : first.id);
        o.put("goods_name", first == null ? "" : first.name);
        o.put("goods_size", first == null || first.sizes.isEmpty() ? "" : first.sizes.get(0).name);
        o.put("likecount", String.valueOf(d.getIntValue("likes")));
        o.put("pic", urls(st, d.getJSONArray("pics")));
        JSONArray goods = new JSONArray();
        for (String id : goodsIds) {
            Product p = st.product(id);
            if (p != null) {
                JSONObject g = new JSONObject(true);
                g.put("id", p.id);
                g.put("pic", st.img(p.image));
                g.put("price", Catalogue.money(p.price));
                goods.add(g);
            }
        }
        o.put("goods", goods);
        return o;
    }

    /** MAGAZINEINFO: a 精选 item (type 1) fills magazine_info_a, a 专辑 (type 2) magazine_info_b. */
    private static JSONObject magazine(Req req, ShopState st) throws ShopError {
        JSONObject d = discoverItem(st, req.param("zj_id"));
        User u = req.userOrNull();
        JSONObject brand = d.getString("brandId") == null || d.getString("brandId").isEmpty() ? null : st.find("brands", d.getString("brandId"));
        String brandName = brand == null ? "" : brand.getString("name");
        List<Product> goods = new ArrayList<>();
        for (Object id : d.getJSONArray("goods")) {
            Product p = st.product((String) id);
            if (p != null) {
                goods.add(p);
            }
        }
        JSONObject o = Accounts.ok(req);
        o.put("magazine_id", d.getString("id"));
        o.put("magazine_type", d.getString("zj_type"));
        JSONArray pics = urls(st, d.getJSONArray("pics"));
        String cover = pics.isEmpty() ? "" : pics.getString(0);
        if ("2".equals(d.getString("zj_type"))) {
            JSONObject b = new JSONObject(true);
            JSONObject index = new JSONObject(true);
            index.put("title", d.getString("title"));
            index.put("content", d.getString("content"));
            index.put("synopsis_text", d.getString("tags"));
            index.put("backgroud_img_path", cover);
            index.put("img_path", cover);
            b.put("info_index", index);
            JSONArray contents = new JSONArray();
            for (Product p : goods) {
                JSONObject c = new JSONObject(true);
                c.put("img_path", st.img(p.image));
                c.put("title", p.name);
                c.put("content", p.description);
                c.put("good_id", p.id);
                c.put("synopsis_text", "¥" + Catalogue.money(p.price));
                contents.add(c);
            }
            b.put("info_content", contents);
            JSONObject footer = new JSONObject(true);
            footer.put("img_path", brand == null ? cover : st.img(brand.getString("logo")));
            footer.put("brand_name", brandName);
            b.put("info_footer", footer);
            o.put("magazine_info_b", b);
        } else {
            JSONObject a = new JSONObject(true);
            a.put("title", d.getString("title"));
            a.put("synopsis_text", d.getString("tags"));
            a.put("content", d.getString("content"));
            a.put("background_url", cover);
            a.put("bottom_img", cover);
            a.put("brand_name", brandName);
            JSONArray gi = new JSONArray();
            for (Product p : goods) {
                JSONObject g = new JSONObject(true);
                g.put("good_id", p.id);
                g.put("good_name", p.name);
                g.put("price", Catalogue.money(p.price));
                g.put("mkt_price", Catalogue.money(p.marketPrice));
                g.put("good_img", st.img(p.image));
                gi.add(g);
            }
            a.put("goods_info", gi);
            a.put("pic_file_path", pics);
            o.put("magazine_info_a", a);
        }
        boolean fav = false;
        if (u != null) {
            synchronized (u) {
                fav = u.favoriteMagazines.contains(d.getString("id"));
            }
        }
        o.put("is_favorite", fav ? 1 : 0);
        return o;
    }

    private static JSONObject comment(ShopState st, String id) throws ShopError {
        synchronized (st.list("discoverComments")) {
            for (Object o : st.list("discoverComments")) {
                JSONObject c = (JSONObject) o;
                if (id.equals(c.getString("id"))) {
                    return c;
                }
            }
        }
        throw ShopError.business("评论不存在");
    }

    private static JSONObject comments(Req req, ShopState st) throws ShopError {
        JSONObject d = discoverItem(st, req.param("zj_id"));
        User u = req.userOrNull();
        List<JSONObject> top = commentsOf(st, d.getString("id"));
        top.sort((a, b) -> b.getString("created").compareTo(a.getString("created")));
        int size = Math.max(1, req.optInt("page_size", 12));
        int page = Math.max(1, req.optInt("page_no", 1));
        JSONObject o = Accounts.ok(req);
        o.put("page", String.valueOf(page));
        o.put("page_size", String.valueOf(size));
        o.put("count", String.valueOf(top.size()));
        o.put("zj_id", d.getString("id"));
        o.put("zj_type", d.getString("zj_type"));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i < Math.min(top.size(), page * size); i++) {
            JSONObject c = top.get(i);
            JSONObject x = new JSONObject(true);
            x.put("nickname", c.getString("nickname"));
            x.put("content", c.getString("content"));
            x.put("created", c.getString("created"));
            x.put("userface", c.getString("userface") == null ? "" : c.getString("userface"));
            x.put("commentid", c.getString("id"));
            x.put("pic_url", urls(st, c.getJSONArray("pics")));
            JSONArray replies = new JSONArray();
            synchronized (st.list("discoverComments")) {
                for (Object r : st.list("discoverComments")) {
                    JSONObject rc = (JSONObject) r;
                    if (c.getString("id").equals(rc.getString("reply_to"))) {
                        JSONObject y = new JSONObject(true);
                        y.put("replyid", rc.getString("id"));
                        y.put("nickname", rc.getString("nickname"));
                        y.put("replyname", c.getString("nickname"));
                        y.put("content", rc.getString("content"));
                        y.put("created", rc.getString("created"));
                        y.put("userface", rc.getString("userface") == null ? "" : rc.getString("userface"));
                        y.put("commentid", c.getString("id"));
                        replies.add(y);
                    }
                }
            }
            x.put("reply", replies);
            x.put("backnum", replies.size());
            x.put("likecount", c.getIntValue("likes"));
            boolean liked = false;
            if (u != null) {
                synchronized (u) {
                    liked = u.commentLikes.contains(c.getString("id"));
                }
            }
            x.put("islike", liked);
            x.put("goodnum", c.getIntValue("likes"));
            list.add(x);
        }
        o.put("comments", list);
        return o;
    }

    /**
     * ADDZJCOMMENT: a comment on a topic or post (zj_id), a reply to a comment (zj_type 10 with
     * commentid), or, with a subject and no zj_id, a new photo post in the community (zj_type 4).
     */
    private static JSONObject addComment(Req req, ShopState st) throws ShopError {
        User u = req.user();
        String content = req.param("content");
        String name;
        String face;
        synchronized (u) {
            name = "y".equals(req.opt("anonymous", "n")) ? "匿名用户" : u.nickname;
            face = u.face;
        }
        JSONArray pics = new JSONArray();
        pics.addAll(Accounts.split(req.opt("picurl", "")));
        String zjId = req.opt("zj_id", "");
        if (zjId.isEmpty()) {
            String subject = req.param("subject");
            if (pics.isEmpty()) {
                throw ShopError.business("请至少上传一张图片");
            }
            JSONObject post = new JSONObject(true);
            post.put("id", "m" + st.newId());
            post.put("zj_type", "4");
            post.put("title", subject);
            post.put("writer", name);
            post.put("content", content);
            post.put("tags", "晒单");
            post.put("time", now("yyyy-MM-dd"));
            post.put("pics", pics);
            post.put("goods", new JSONArray());
            post.put("brandId", "");
            post.put("likes", 0);
            synchronized (st.discover()) {
                st.discover().add(post);
            }
            return Accounts.ok(req);
        }
        JSONObject d = discoverItem(st, zjId);
        JSONObject c = new JSONObject(true);
        c.put("id", "zc" + st.newId());
        c.put("zj_id", d.getString("id"));
        c.put("nickname", name);
        c.put("userface", face);
        c.put("content", content);
        c.put("created", now("yyyy-MM-dd HH:mm:ss"));
        c.put("pics", pics);
        c.put("likes", 0);
        if ("10".equals(req.opt("zj_type", ""))) {
            JSONObject parent = comment(st, req.param("commentid"));
            c.put("reply_to", parent.getString("id"));
        }
        synchronized (st.list("discoverComments")) {
            st.list("discoverComments").add(c);
        }
        return Accounts.ok(req);
    }
}
