// Stand-in for the shop server: group buying (TUAN_*, SHOPCART_ADDTUAN); crowdfunding is in BuyCrowd.
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static shop.BuyModule.money;
import static shop.BuyModule.obj;

/** Group buys of the seed and the teams users open or join; crowdfunding projects and their backers. */
class BuyGroup {

    /** A team of a group buy: who opened it and who joined, each with the order they placed. */
    static class Team {
        final String id = BuyModule.nextId("t");
        String groupbuyId;
        final long created = System.currentTimeMillis();
        long expire;
        int size;
        /** user id -> member id, in joining order (the first is the leader). */
        final Map<String, String> members = new LinkedHashMap<>();
        final Map<String, String> names = new LinkedHashMap<>();
        final Map<String, String> orders = new LinkedHashMap<>();
    }

    static final Map<String, Team> teams = new LinkedHashMap<>();

    static JSONObject groupbuy(String id) throws ShopError {
        JSONObject g = BuySales.entry("tuan", "id", id);
        if (g == null) {
            throw ShopError.business("拼团活动不存在");
        }
        return g;
    }

    static JSONObject tuanGoods(JSONObject g, String goodsId) {
        for (Object o : g.getJSONArray("goods")) {
            if (((JSONObject) o).getString("goods_id").equals(goodsId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    static long start(JSONObject g) {
        return BuySales.started + g.getLongValue("starts_minutes") * 60000L;
    }

    static long end(JSONObject g) {
        return start(g) + g.getLongValue("lasts_minutes") * 60000L;
    }

    /** The groupbuys node of a product's detail and share: the running group buy that sells it, if any. */
    static JSONObject groupbuys(String goodsId) {
        long now = System.currentTimeMillis();
        for (Object o : BuySales.section("tuan")) {
            JSONObject g = (JSONObject) o;
            if (tuanGoods(g, goodsId) != null && now >= start(g) && now < end(g)) {
                return obj("flag", true, "group_buy_id", g.getString("id"));
            }
        }
        return obj("flag", false, "group_buy_id", "");
    }

    /** The order a user placed as this team member (the group pages pay by member id); the id itself when none. */
    static String orderOfMember(Buyer b, String id) {
        synchronized (teams) {
            for (Team t : teams.values()) {
                if (id.equals(t.members.get(b.user.id))) {
                    return t.orders.get(b.user.id);
                }
            }
        }
        return id;
    }

    static Team team(String id) {
        synchronized (teams) {
            return id == null ? null : teams.get(id);
        }
    }

    /** ing, success or fail. */
    static String teamStatus(String teamId) {
        Team t = team(teamId);
        if (t == null) {
            return "";
        }
        synchronized (teams) {
            if (joined(t) >= t.size) {
                return "success";
            }
            return System.currentTimeMillis() > t.expire ? "fail" : "ing";
        }
    }

    static String teamStatusText(String teamId) {
        String s = teamStatus(teamId);
        return "success".equals(s) ? "拼团成功" : "fail".equals(s) ? "拼团失败" : "ing".equals(s) ? "拼团中" : "";
    }

    /** Members whose order still stands (read without the members' locks, so no lock order arises). */
    static int joined(Team t) {
        int n = 0;
        for (Map.Entry<String, String> e : t.orders.entrySet()) {
            User u = BuyModule.state.user(e.getKey());
            if (u == null) {
                continue;
            }
            for (Order o : BuyModule.buyerOf(u).orders.toArray(new Order[0])) {
                if (o.id.equals(e.getValue()) && !Order.CANCELLED.equals(o.status)) {
                    n++;
                }
            }
        }
        return n;
    }

    static JSONObject teamInfo(Team t) {
        JSONArray users = new JSONArray();
        int i = 0;
        for (Map.Entry<String, String> e : t.names.entrySet()) {
            users.add(obj("nick_name", e.getValue(), "wx_head_url", "", "team_boss", i++ == 0 ? "1" : "0",
                    "is_empty", false, "is_more", false));
        }
        return obj("team_id", t.id, "enabled", "ing".equals(teamStatus(t.id)) ? "y" : "n", "limit", String.valueOf(t.size),
                "join_num", String.valueOf(joined(t)), "created", String.valueOf(t.created / 1000),
                "update_time", String.valueOf(t.created / 1000), "expire_time", String.valueOf(secondsLeft(t)), "user_list", users);
    }

    /** The team_info when no team is forming: the group pages read its team_id and enabled flag all the same. */
    static JSONObject noTeam(JSONObject g) {
        return obj("team_id", "", "enabled", "n", "limit", String.valueOf(g.getIntValue("team_size")), "join_num", "0",
                "expire_time", "0", "user_list", new JSONArray());
    }

    /** Seconds until a running team expires (the team views count down from it). */
    static long secondsLeft(Team t) {
        return "ing".equals(teamStatus(t.id)) ? Math.max(0, (t.expire - System.currentTimeMillis()) / 1000) : 0;
    }

    static String nick(User u) {
        return u.nickname == null || u.nickname.isEmpty() ? u.mobile : u.nickname;
    }

    static void register(ShopServer s) {
        s.register("TUAN_HOMEPAGE", req -> {
            JSONObject g = groupbuy(req.param("groupbuy_id"));
            Buyer b = BuySales.buyerOrNull(req);
            Team t = team(req.opt("team_id", ""));
            if (req.opt("team_id", "").isEmpty()) {
                // the group-buy page asks without a team: offer one of this group buy that others are forming
                synchronized (teams) {
                    for (Team f : teams.values()) {
                        if (t == null && f.groupbuyId.equals(g.getString("id")) && "ing".equals(teamStatus(f.id))
                                && (b == null || !f.members.containsKey(b.user.id))) {
                            t = f;
                        }
                    }
                }
            }
            JSONArray goods = new JSONArray();
            for (Object o : g.getJSONArray("goods")) {
                JSONObject tg = (JSONObject) o;
                Product p = req.state().product(tg.getString("goods_id"));
                if (p == null) {
                    continue;
                }
                goods.add(obj("goods_id", p.id, "name", p.name, "mkt_price", money(p.price), "groupbuy_price", money(tg.getDoubleValue("price")),
                        "discount", money(p.price - tg.getDoubleValue("price")), "limit", String.valueOf(g.getIntValue("limit")),
                        "img_url", BuyModule.image(p.image),
                        "is_remind", b != null && b.reminders.contains("tuan/" + g.getString("id") + "/" + p.id)));
            }
            boolean inTeam = t != null && b != null && t.members.containsKey(b.user.id);
            return obj("group_buy_id", g.getString("id"), "name", g.getString("name"), "img_url", BuyModule.image(g.getString("img")),
                    "start_time", start(g) / 1000, "end_time", end(g) / 1000, "now_time", System.currentTimeMillis() / 1000,
                    "limit", String.valueOf(g.getIntValue("team_size")), "is_single", t == null ? "n" : "n",
                    "join_num", t == null ? "0" : String.valueOf(joined(t)), "is_in_team", inTeam,
                    "team_info", t == null ? noTeam(g) : teamInfo(t), "groupbuy_goods_list", goods);
        });
        s.register("TUAN_BUYMSG", req -> {
            JSONObject g = groupbuy(req.param("groupbuy_id"));
            JSONArray msgs = new JSONArray();
            synchronized (teams) {
                for (Team t : teams.values()) {
                    if (t.groupbuyId.equals(g.getString("id"))) {
                        for (Map.Entry<String, String> e : t.names.entrySet()) {
                            User.Address a = req.state().user(e.getKey()).defaultAddress();
                            msgs.add(obj("nick_name", e.getValue(), "head_url", "", "city", a == null ? "" : req.state().regionName(a.cityId)));
                        }
                    }
                }
            }
            return obj("response", "ok", "msg_list", msgs);
        });
        s.register("TUAN_REMIND", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject g = groupbuy(req.param("groupbuy_id"));
            String goods = req.param("goods_id");
            if (tuanGoods(g, goods) == null) {
                throw ShopError.business("该商品不在拼团中");
            }
            if (System.currentTimeMillis() >= start(g)) {
                throw ShopError.business("拼团已开始，无需提醒");
            }
            synchronized (b) {
                b.reminders.add("tuan/" + g.getString("id") + "/" + goods);
            }
            System.out.println("Push reminder to " + req.opt("registration_id", "") + ": group buy " + g.getString("id") + " starts "
                    + BuyModule.time(start(g)));
            return obj("status", "y");
        });
        s.register("TUAN_GOODSINFO", req -> {
            JSONObject g = groupbuy(req.param("groupbuy_id"));
            Product p = BuyModule.product(req.state(), req.param("goods_id"));
            JSONObject tg = tuanGoods(g, p.id);
            if (tg == null) {
                throw ShopError.business("该商品不在拼团中");
            }
            Buyer b = BuySales.buyerOrNull(req);
            Team t = team(req.opt("team_id", ""));
            return obj("goods_id", p.id, "limit", String.valueOf(g.getIntValue("limit")), "groupbuy_price", money(tg.getDoubleValue("price")),
                    "group_buy_id", g.getString("id"), "team_id", t == null ? "" : t.id, "is_single", "n",
                    "group_buy_start", BuyModule.time(start(g)), "group_buy_end", BuyModule.time(end(g)),
                    "group_buy_start_time", start(g) / 1000, "group_buy_end_time", end(g) / 1000,
                    "now_time", System.currentTimeMillis() / 1000, "team_info", t == null ? noTeam(g) : teamInfo(t),
                    "is_remind", b != null && b.reminders.contains("tuan/" + g.getString("id") + "/" + p.id),
                    "head_img_url", b == null ? "" : b.user.face, "nick_name", b == null ? "" : nick(b.user));
        });
        s.register("SHOPCART_ADDTUAN", req -> {
            Buyer b = BuyModule.buyer(req);
            JSONObject g = groupbuy(req.param("group_buy_id"));
            BuyModule.Sku sku = BuyModule.sku(req.state(), req.param("product_id"));
            JSONObject tg = tuanGoods(g, sku.product.id);
            checkOpen(g, tg);
            int num = Math.max(1, req.optInt("num", 1));
            synchronized (b) {
                Cart.Line line = null;
                int total = num;
                for (Cart.Line l : b.cart) {
                    if ("tuan".equals(l.cartType) && l.subs.get(0).sku.id().equals(sku.id())) {
                        line = l;
                    }
                    if ("tuan".equals(l.cartType)) {
                        total += l.num;
                    }
                }
                if (total > g.getIntValue("limit")) {
                    throw ShopError.business("每人限购" + g.getIntValue("limit") + "件");
                }
                if (sku.stock() < num + (line == null ? 0 : line.num)) {
                    throw ShopError.business(sku.product.name + " 库存不足（剩余" + sku.stock() + "件）");
                }
                if (line == null) {
                    line = new Cart.Line();
                    line.cartType = "tuan";
                    line.saleId = g.getString("id");
                    Cart.Sub sub = new Cart.Sub(sku);
                    sub.fixedPrice = tg.getDoubleValue("price");
                    line.subs.add(sub);
                    line.num = 0;
                    b.cart.add(line);
                }
                line.num += num;
                b.tuanTeam = "open".equals(req.opt("action", "")) ? "" : req.opt("team_id", "");
                Cart.Priced pr = new Cart.Priced(b, "tuan");
                return obj("response", "ok", "status", "y", "total_price", money(pr.payable()), "total_num", String.valueOf(pr.selectedPieces),
                        "data", obj("total_price", money(pr.payable()), "total_num", String.valueOf(pr.selectedPieces)));
            }
        });
        s.register("TUAN_CHECKOUT", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                List<Cart.Line> lines = tuanLines(req, b);
                Cart.Priced pr = new Cart.Priced(b, "tuan");
                JSONArray items = new JSONArray();
                double goods = 0, mkt = 0;
                int pieces = 0;
                for (Cart.Line l : lines) {
                    items.add(Cart.itemView(pr, l));
                    goods += Cart.lineTotal(b, l);
                    mkt += Cart.lineMkt(l);
                    pieces += l.num;
                }
                double freight = BuyCheckout.freight(goods, false);
                return obj("response", "ok", "user_address", BuyCheckout.address(req.state(), BuyCheckout.addressOf(b.user, req.opt("address_id", ""))),
                        "items", items, "shipping_fee", money(freight), "selected_mkt_price", money(mkt),
                        "final_amount", money(goods + freight), "selected_item_count", pieces);
            }
        });
        s.register("TUAN_SUBMITORDER", req -> {
            Buyer b = BuyModule.buyer(req);
            synchronized (b) {
                List<Cart.Line> lines = tuanLines(req, b);
                JSONObject g = groupbuy(lines.get(0).saleId);
                Order o = new Order();
                o.orderType = "tuan";
                o.saleId = g.getString("id");
                o.saleName = g.getString("name");
                BuyCheckout.deliverTo(req.state(), o, b.user, req.opt("address_id", ""));
                double goods = 0;
                for (Cart.Line l : lines) {
                    Cart.Sub sub = l.subs.get(0);
                    if (sub.sku.stock() < l.num) {
                        throw ShopError.business(sub.sku.product.name + " 库存不足（剩余" + sub.sku.stock() + "件）");
                    }
                    Order.Item i = new Order.Item();
                    i.sku = sub.sku;
                    i.num = l.num;
                    i.price = Cart.unitPrice(b, l, sub);
                    o.items.add(i);
                    goods += i.price * i.num;
                }
                o.goodsTotal = BuyModule.round(goods);
                o.shippingFee = BuyCheckout.freight(goods, false);
                o.finalPrice = BuyModule.round(goods + o.shippingFee);
                String amount = req.opt("amount", "");
                if (!amount.isEmpty() && Math.abs(Double.parseDouble(amount) - o.finalPrice) > 0.005) {
                    throw ShopError.business("拼团价格已变化，请重新结算");
                }
                o.memo = req.opt("customer_memo", "");
                Team t;
                synchronized (teams) {
                    t = team(b.tuanTeam);
                    if (t != null && !"ing".equals(teamStatus(t.id))) {
                        throw ShopError.business("该团已" + teamStatusText(t.id).replace("拼团", "") + "，请重新开团");
                    }
                    if (t != null && t.members.containsKey(b.user.id)) {
                        throw ShopError.business("您已在该团中");
                    }
                    if (t == null) {
                        t = new Team();
                        t.groupbuyId = g.getString("id");
                        t.size = g.getIntValue("team_size");
                        t.expire = t.created + g.getLongValue("hours") * 3600000L;
                        teams.put(t.id, t);
                    }
                    String member = BuyModule.nextId("m");
                    t.members.put(b.user.id, member);
                    t.names.put(b.user.id, nick(b.user));
                    t.orders.put(b.user.id, o.id);
                }
                for (Order.Item i : o.items) {
                    i.sku.product.take(i.sku.color.id, i.sku.size.id, i.num);
                }
                b.cart.removeAll(lines);
                o.teamId = t.id;
                o.prepayId = "pp" + o.id;
                b.orders.add(0, o);
                b.tuanTeam = "";
                return obj("status", "y", "group_buy_member_id", t.members.get(b.user.id), "prepayment_id", o.prepayId,
                        "team_id", t.id, "payway", Order.payways(), "order_id", o.id);
            }
        });
        s.register("TUAN_PAYSUCCESS", req -> {
            Buyer b = BuyModule.buyer(req);
            String member = req.param("member_id");
            String order = orderOfMember(b, member);
            if (order.equals(member)) {
                throw ShopError.business("拼团记录不存在");
            }
            synchronized (b) {
                if (Order.UNPAID.equals(b.order(order).status) || Order.CANCELLED.equals(b.order(order).status)) {
                    throw ShopError.business("订单尚未支付");
                }
            }
            return obj("response", "ok");
        });
        s.register("TUAN_TEAMINFO", req -> {
            JSONObject g = groupbuy(req.param("groupbuy_id"));
            Team t = team(req.param("team_id"));
            if (t == null) {
                throw ShopError.business("团不存在");
            }
            Buyer b = BuySales.buyerOrNull(req);
            JSONObject info = teamInfo(t);
            JSONArray buy = new JSONArray();
            for (Object o : g.getJSONArray("goods")) {
                Product p = req.state().product(((JSONObject) o).getString("goods_id"));
                if (p != null) {
                    buy.add(obj("num", 1, "goods_id", p.id, "name", p.name, "mkt_price", money(p.price), "img_url", BuyModule.image(p.image),
                            "group_buy_price", money(((JSONObject) o).getDoubleValue("price"))));
                }
            }
            return obj("group_buy_id", g.getString("id"), "group_img_url", BuyModule.image(g.getString("img")),
                    "group_buy_start_time", (int) (start(g) / 1000), "group_buy_end_time", (int) (end(g) / 1000),
                    "now_time", (int) (System.currentTimeMillis() / 1000), "team_id", t.id, "team_enabled", info.getString("enabled"),
                    "team_limit", String.valueOf(t.size), "team_join_num", String.valueOf(joined(t)),
                    "team_created", (int) (t.created / 1000), "team_update_time", (int) (t.created / 1000), "team_expire_time", (int) secondsLeft(t),
                    "co_id", b == null || t.orders.get(b.user.id) == null ? "" : t.orders.get(b.user.id),
                    "team_user_list", info.getJSONArray("user_list"), "buy_list", buy,
                    "group_share_title", g.getString("name"), "group_share_desc", t.size + "人成团，还差" + Math.max(0, t.size - joined(t)) + "人");
        });
        s.register("TUAN_RECOMMEND_GOODS", req -> {
            JSONArray data = new JSONArray();
            for (Object go : BuySales.section("tuan")) {
                JSONObject g = (JSONObject) go;
                if (System.currentTimeMillis() >= end(g)) {
                    continue;
                }
                for (Object o : g.getJSONArray("goods")) {
                    JSONObject tg = (JSONObject) o;
                    Product p = req.state().product(tg.getString("goods_id"));
                    if (p != null) {
                        data.add(obj("goods_id", p.id, "name", p.name, "img_url", BuyModule.image(p.image), "mkt_price", money(p.marketPrice),
                                "price", money(p.price), "groupbuy_id", g.getString("id"), "groupbuy_price", money(tg.getDoubleValue("price"))));
                    }
                }
            }
            return obj("response", "ok", "data", data);
        });
        s.register("TUAN_ORDERLIST", req -> {
            Buyer b = BuyModule.buyer(req);
            int page = Math.max(1, req.optInt("page_no", 1));
            int size = Math.max(1, req.optInt("page_size", 30));
            List<JSONObject> rows = new ArrayList<>();
            synchronized (b) {
                for (Order o : b.orders) {
                    if (o.teamId.isEmpty() || o.deleted) {
                        continue;
                    }
                    Team t = team(o.teamId);
                    String ts = teamStatus(o.teamId);
                    String status = Order.CANCELLED.equals(o.status) ? "fail" : Order.UNPAID.equals(o.status) ? ("fail".equals(ts) ? "payedfail" : "waitpay") : ts;
                    String msg = "waitpay".equals(status) ? "待支付" : "success".equals(status) ? "拼团成功"
                            : "fail".equals(status) || "payedfail".equals(status) ? "拼团失败" : "拼团中，还差" + Math.max(0, t.size - joined(t)) + "人";
                    JSONArray details = new JSONArray();
                    for (Order.Item i : o.items) {
                        details.add(obj("goods_id", i.sku.product.id, "goods_name", i.sku.product.name, "product_id", i.sku.id(),
                                "goods_img", BuyModule.image(i.sku.product.image), "price", money(i.price), "num", i.num,
                                "spec", Cart.specs(i.sku)));
                    }
                    rows.add(obj("groupbuy_id", o.saleId, "tuan_need_num", Math.max(0, t.size - joined(t)), "team_id", o.teamId,
                            "tuanstatus_msg", msg, "total_num", String.valueOf(o.pieces()), "total_money", money(o.finalPrice),
                            "status", status, "member_id", t.members.get(b.user.id), "order_id", o.id, "details", details, "isEmpty", false));
                }
            }
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
                list.add(rows.get(i));
            }
            return obj("code", "0", "msg", "ok", "list", list, "allowpaywaytype", Order.payways());
        });
        BuyCrowd.register(s);
    }

    static void checkOpen(JSONObject g, JSONObject tg) throws ShopError {
        if (tg == null) {
            throw ShopError.business("该商品不在拼团中");
        }
        long now = System.currentTimeMillis();
        if (now < start(g)) {
            throw ShopError.business("拼团尚未开始");
        }
        if (now >= end(g)) {
            throw ShopError.business("拼团已结束");
        }
    }

    /**
     * The group-buy lines to check out: one product given (product_id, num, group_buy_id) is put into
     * the group cart alone; otherwise the selected lines of the group cart.
     */
    static List<Cart.Line> tuanLines(Req req, Buyer b) throws ShopError {
        String pid = req.opt("product_id", "");
        if (!pid.isEmpty()) {
            JSONObject g = groupbuy(req.param("group_buy_id"));
            BuyModule.Sku sku = BuyModule.sku(req.state(), pid);
            JSONObject tg = tuanGoods(g, sku.product.id);
            checkOpen(g, tg);
            int num = Math.max(1, req.optInt("num", 1));
            if (num > g.getIntValue("limit")) {
                throw ShopError.business("每人限购" + g.getIntValue("limit") + "件");
            }
            Cart.Line line = null;
            for (Cart.Line l : b.cart) {
                if ("tuan".equals(l.cartType)) {
                    l.selected = l.subs.get(0).sku.id().equals(sku.id());
                    line = l.selected ? l : line;
                }
            }
            if (line == null) {
                line = new Cart.Line();
                line.cartType = "tuan";
                line.saleId = g.getString("id");
                Cart.Sub sub = new Cart.Sub(sku);
                sub.fixedPrice = tg.getDoubleValue("price");
                line.subs.add(sub);
                b.cart.add(line);
            }
            line.num = num;
            if ("open".equals(req.opt("action", ""))) {
                b.tuanTeam = "";
            }
        }
        List<Cart.Line> out = new Cart.Priced(b, "tuan").selectedLines();
        if (out.isEmpty()) {
            throw ShopError.business("请选择需要结算的拼团商品");
        }
        String gid = out.get(0).saleId;
        for (Cart.Line l : out) {
            if (!gid.equals(l.saleId)) {
                throw ShopError.business("一次只能结算同一个拼团活动的商品");
            }
        }
        return out;
    }
}
