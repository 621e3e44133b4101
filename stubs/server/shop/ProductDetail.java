// Stand-in for the shop server: the product detail page (PRODUCT) and its comments (SHOWCOMMENT).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The reply ProductDetailParser reads, and the one ProductCommentParser reads. */
final class ProductDetail {
    private ProductDetail() {
    }

    /** The spec value key of a colour and of a size in spec_values. */
    static String colorKey(Product.Color c) {
        return "c-" + c.id;
    }

    static String sizeKey(Product.Size s) {
        return "s-" + s.id;
    }

    /** The id of one colour and size of a product, as the cart takes it. */
    static String skuId(Product p, Product.Color c, Product.Size s) {
        return p.id + "_" + c.id + "_" + s.id;
    }

    static JSONObject detail(Req req, ShopState st, Product p) {
        User u = req.userOrNull();
        JSONObject brand = st.find("brands", p.brandId);
        JSONObject cat = st.find("categories", p.categoryId);
        List<JSONObject> reviews = st.reviews(p.id);
        JSONObject o = Accounts.ok(req);
        o.put("banner_pic", "");
        o.put("foot_banner", "");
        o.put("dz_type", "");
        o.put("dzable", "0");
        o.put("constellations", new JSONArray());
        o.put("plus_flag", "n");
        o.put("plus_price", "");
        o.put("plus_user", "");
        o.put("falsies_prompt", "");
        o.put("isfalsies", false);
        o.put("suitid", "");
        o.put("commentcount", String.valueOf(reviews.size()));
        o.put("size_url", "");
        o.put("productname", p.name);
        // the detail pages load it in a web view: the product's own web page (which shows its description)
        o.put("product_multidesc", st.baseUrl + "goods/detail/" + p.id);
        o.put("product_share_url", st.baseUrl + "goods/detail/" + p.id);
        o.put("product_sizeinfo", 0);
        o.put("clientdownloadurl", "");
        o.put("webshowurl", "");
        boolean fav = false;
        if (u != null) {
            synchronized (u) {
                fav = u.favorites.contains(p.id);
            }
        }
        o.put("isSollection", fav ? "1" : "0");
        o.put("notice", "");
        o.put("groupbuys", BuyGroup.groupbuys(p.id));
        o.put("video_path", "");
        o.put("video_image_path", "");
        boolean pickup = false;
        for (Object s : st.stores()) {
            if (((JSONObject) s).getJSONArray("brands").contains(p.brandId) && Cart.pickup(p)) {
                pickup = true;
            }
        }
        o.put("store_pick", pickup);
        o.put("brand_logo", st.img(brand.getString("logo")));
        o.put("brand_name", brand.getString("name"));
        o.put("brand_en", brand.getString("alias"));
        o.put("brand_info", brand.getString("story"));
        o.put("brand_id", brand.getString("id"));
        double sum = 0;
        for (JSONObject r : reviews) {
            sum += r.getIntValue("score");
        }
        String avg = reviews.isEmpty() ? "5" : String.format(Locale.ROOT, "%.1f", sum / reviews.size());
        o.put("sumrate", avg);
        o.put("outrate", avg);
        o.put("cosyrate", avg);
        JSONObject last = new JSONObject(true);
        if (!reviews.isEmpty()) {
            JSONObject r = reviews.get(0);
            last.put("content", r.getString("content"));
            last.put("created", r.getString("created"));
            last.put("product_size", r.getString("size"));
            last.put("product_color", r.getString("color"));
            last.put("show_name", r.getString("nickname"));
        }
        o.put("last_rate", last);
        o.put("arrsuitid", new JSONArray());
        JSONArray specs = new JSONArray();
        specs.add(spec("1", "image", "color", "颜色"));
        specs.add(spec("2", "text", "size", "尺码"));
        o.put("specs", specs);
        JSONObject props = new JSONObject(true);
        props.put("品牌", brand.getString("name"));
        props.put("分类", cat == null ? "" : cat.getString("name"));
        props.put("货号", p.id.toUpperCase(Locale.ROOT));
        o.put("props", props);
        JSONArray products = new JSONArray();
        JSONObject specValues = new JSONObject(true);
        for (Product.Color c : p.colors) {
            JSONObject v = new JSONObject(true);
            v.put("id", colorKey(c));
            v.put("spec_id", "1");
            v.put("spec_value", c.name);
            v.put("spec_alias", c.name);
            v.put("imgurl", st.img(c.image));
            v.put("rela_imgurl", st.img(c.image));
            specValues.put(colorKey(c), v);
            for (Product.Size s : p.sizes) {
                JSONObject sku = new JSONObject(true);
                sku.put("count", p.stock(c.id, s.id));
                sku.put("id", skuId(p, c, s));
                sku.put("sku", skuId(p, c, s));
                JSONObject ids = new JSONObject(true);
                ids.put("1", colorKey(c));
                ids.put("2", sizeKey(s));
                sku.put("_spec_value_ids", ids);
                products.add(sku);
            }
        }
        for (Product.Size s : p.sizes) {
            JSONObject v = new JSONObject(true);
            v.put("id", sizeKey(s));
            v.put("spec_id", "2");
            v.put("spec_value", s.name);
            v.put("spec_alias", s.name);
            v.put("imgurl", "");
            v.put("rela_imgurl", "");
            specValues.put(sizeKey(s), v);
        }
        o.put("products", products);
        o.put("spec_values", specValues);
        JSONArray banner = new JSONArray();
        int n = 0;
        List<String> pics = new ArrayList<>();
        pics.add(p.image);
        for (String pic : p.pictures) {
            if (!pics.contains(pic)) {
                pics.add(pic);
            }
        }
        for (String pic : pics) {
            JSONObject b = new JSONObject(true);
            b.put("id", p.id + "-" + (++n));
            b.put("pic", st.img(pic));
            banner.add(b);
        }
        o.put("product_banner", banner);
        JSONObject promo = new JSONObject(true);
        JSONArray activity = new JSONArray();
        JSONArray promos = new JSONArray();
        n = 0;
        for (String text : p.promotions) {
            JSONObject a = new JSONObject(true);
            a.put("name", text);
            a.put("link", "");
            activity.add(a);
            JSONObject pr = new JSONObject(true);
            pr.put("type", "促销");
            pr.put("name", text);
            pr.put("order_no", String.valueOf(++n));
            pr.put("id", p.id + "-promo-" + n);
            promos.add(pr);
        }
        promo.put("activity", activity);
        promo.put("promo", promos);
        JSONArray service = new JSONArray();
        JSONObject sv = new JSONObject(true);
        sv.put("type", "服务");
        sv.put("name", pickup ? "支持门店自提" : "快递配送");
        sv.put("order_no", "1");
        sv.put("id", p.id + "-service-1");
        service.add(sv);
        promo.put("service", service);
        o.put("promotion_info", promo);
        JSONArray hot = new JSONArray();
        for (Product q : Catalogue.bySales(st.products())) {
            if (q != p && Catalogue.topCategory(st, q.categoryId).equals(Catalogue.topCategory(st, p.categoryId))) {
                JSONObject h = new JSONObject(true);
                h.put("id", q.id);
                h.put("pic", st.img(q.image));
                h.put("productname", q.name);
                h.put("price", Catalogue.money(q.price));
                hot.add(h);
            }
        }
        o.put("hotlist", hot);
        o.put("price", Catalogue.nameValue("售价", Catalogue.money(p.price)));
        o.put("price1", Catalogue.nameValue("原价", Catalogue.money(p.marketPrice)));
        o.put("ms_status", "");
        o.put("suit_info", new JSONArray());
        for (ShopState.ProductExtra extra : st.productExtras()) {
            extra.add(p, u, o);
        }
        // the annual gift box of the product, for the page opened as one (is_annual)
        if ("true".equals(req.opt("is_annual", "")) && BuySales.annualNode(p) != null) {
            o.put("annual", BuySales.annualNode(p));
        }
        return o;
    }

    private static JSONObject spec(String id, String specType, String type, String viewName) {
        JSONObject s = new JSONObject(true);
        s.put("id", id);
        s.put("spec_type", specType);
        s.put("type", type);
        s.put("view_name", viewName);
        return s;
    }

    /** SHOWCOMMENT: type 0 all, 1 good ones (4-5 stars), 2 with pictures; 10 a page. */
    static JSONObject comments(Req req, ShopState st, Product p) throws ShopError {
        String type = req.opt("type", "0");
        List<JSONObject> all = st.reviews(p.id);
        List<JSONObject> chosen = new ArrayList<>();
        for (JSONObject r : all) {
            boolean pics = r.getJSONArray("pics") != null && !r.getJSONArray("pics").isEmpty();
            if (type.equals("0") || (type.equals("1") && r.getIntValue("score") >= 4) || (type.equals("2") && pics)) {
                chosen.add(r);
            } else if (!type.matches("[012]")) {
                throw new ShopError(5, "未知的评论类型 " + type);
            }
        }
        int pageSize = 10;
        int page = Math.max(1, req.optInt("pageno", 1));
        JSONObject o = Accounts.ok(req);
        o.put("typename", type.equals("1") ? "精选评论" : type.equals("2") ? "晒图评论" : "全部评论");
        int good = 0;
        double sum = 0;
        for (JSONObject r : all) {
            sum += r.getIntValue("score");
            if (r.getIntValue("score") >= 4) {
                good++;
            }
        }
        String avg = all.isEmpty() ? "5" : String.format(Locale.ROOT, "%.1f", sum / all.size());
        String goodRate = all.isEmpty() ? "100%" : (good * 100 / all.size()) + "%";
        JSONObject score = new JSONObject(true);
        score.put("zongheScore", avg);
        score.put("waiguanScore", avg);
        score.put("sushiduScore", avg);
        score.put("chimaScore1", "尺码标准");
        score.put("chimaScore2", goodRate);
        score.put("chimaScore3", goodRate);
        score.put("juScore1", "舒适");
        score.put("juScore2", goodRate);
        score.put("juScore3", goodRate);
        score.put("zhaobeiScore1", "合适");
        score.put("zhaobeiScore2", goodRate);
        score.put("zhaobeiScore3", goodRate);
        o.put("score", score);
        o.put("rate_count", String.valueOf(chosen.size()));
        o.put("page_size", String.valueOf(pageSize));
        o.put("page", String.valueOf(page));
        JSONArray rate = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(chosen.size(), page * pageSize); i++) {
            JSONObject r = chosen.get(i);
            JSONObject x = new JSONObject(true);
            x.put("headurl", r.getString("userface") == null ? "" : r.getString("userface"));
            x.put("product_size", r.getString("size"));
            x.put("product_color", r.getString("color"));
            x.put("id", r.getString("id"));
            x.put("content", r.getString("content"));
            x.put("nickname", r.getString("nickname"));
            x.put("created", r.getString("created"));
            JSONArray urls = new JSONArray();
            JSONArray urlIds = new JSONArray();
            int k = 0;
            for (Object pic : r.getJSONArray("pics")) {
                urls.add(st.img((String) pic));
                urlIds.add(r.getString("id") + "-" + (++k));
            }
            x.put("url", urls);
            x.put("url_id", urlIds);
            rate.add(x);
        }
        o.put("rate", rate);
        return o;
    }
}
