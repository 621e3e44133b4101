// Stand-in for the shop server: accounts (register, log in, WeChat and QQ sign-in, SMS codes,
// passwords, mobile binding, profile, the member page, addresses, regions, favourites, feedback).
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The account request types. */
final class Accounts {
    private Accounts() {
    }

    /** An ok reply: {"response": type in lower case}. */
    static JSONObject ok(Req req) {
        JSONObject o = new JSONObject(true);
        o.put("response", req.type.toLowerCase());
        return o;
    }

    static void register(ShopServer s) {
        ShopState st = s.state();
        // WeChat and QQ accounts linked to members: "微信:openid" or "QQ:id" -> user id; the seed's
        // linkedAccounts are members that signed up that way and have no mobile yet.
        Map<String, String> links = new ConcurrentHashMap<>();
        for (Object o : st.list("linkedAccounts")) {
            JSONObject a = (JSONObject) o;
            try {
                User u = st.register(a.getString("name"), a.getString("password"));
                u.mobile = "";
                u.nickname = a.getString("nickname");
                links.put(a.getString("cooperate") + ":" + a.getString("openid"), u.id);
            } catch (ShopError e) {
                throw new IllegalStateException(e);
            }
        }
        // A linked account logs its member in; another one is offered to register or log in to link
        // it (the app's "绑定用户" branch), under its platform user id.
        Handler signIn = req -> {
            String cooperate = req.type.equals("QQCALLBACK") ? "QQ" : "微信";
            String id = req.param(req.type.equals("QQCALLBACK") ? "id" : "openid");
            User u = st.user(links.getOrDefault(cooperate + ":" + id, ""));
            if (u != null) {
                return loginReply(req, st.startSession(u));
            }
            JSONObject o = ok(req);
            o.put("login", "绑定用户");
            o.put("cooperate", cooperate);
            o.put("userid", id);
            JSONObject info = new JSONObject(true);
            info.put("username", req.opt("nickname", ""));
            o.put("userinfo", info);
            return o;
        };
        s.register("QQCALLBACK", signIn);
        s.register("WEIXINCALLBACK", signIn);
        s.register("LOGIN", req -> {
            String name = req.param("username");
            String password = req.param("password");
            return loginReply(req, link(req, links, st.login(name, password)));
        });
        s.register("ISLOGINNAME", req -> {
            JSONObject o = ok(req);
            o.put("flag", st.byLoginName(req.param("login_name")) != null ? "y" : "n");
            return o;
        });
        s.register("SENDACHIEVECODE", req -> {
            String mobile = mobile(req, "mobile");
            if (st.byLoginName(mobile) != null) {
                throw ShopError.business("该手机号已注册");
            }
            return codeSent(req, st, mobile);
        });
        s.register("QUICKMSGCODE", req -> {
            String mobile = mobile(req, "mobile");
            if (st.byLoginName(mobile) == null) {
                throw ShopError.business("该手机号尚未注册");
            }
            return codeSent(req, st, mobile);
        });
        s.register("GETBINDMSGCODE", req -> codeSent(req, st, mobile(req, "mobile")));
        s.register("QUICKLOGIN", req -> {
            String mobile = req.param("mobile");
            String code = req.param("smscode");
            User u = st.byLoginName(mobile);
            if (u == null) {
                throw ShopError.business("该手机号尚未注册");
            }
            st.checkSmsCode(mobile, code);
            return loginReply(req, link(req, links, st.startSession(u)));
        });
        s.register("REGISTER", req -> {
            String mobile = req.opt("mobilephone", req.opt("username", ""));
            if (mobile.isEmpty()) {
                throw new ShopError(5, "缺少参数 mobilephone");
            }
            String password = req.param("password");
            String confirm = req.opt("confirmpw", password);
            if (!confirm.equals(password)) {
                throw ShopError.business("两次输入的密码不一致");
            }
            if (password.length() < 6) {
                throw ShopError.business("密码至少6位");
            }
            if (st.byLoginName(mobile) != null) {
                throw ShopError.business("该手机号已注册");
            }
            st.checkSmsCode(mobile, req.param("verify_code"));
            User u = link(req, links, st.startSession(st.register(mobile, password)));
            JSONObject o = ok(req);
            o.put("userssion", u.session);
            o.put("userid", u.id);
            o.put("name", u.name);
            JSONObject nu = new JSONObject(true);
            nu.put("flag", true);
            nu.put("url", "");
            nu.put("card_id", "");
            nu.put("card_name", "");
            nu.put("score", "0");
            nu.put("groupid", "");
            o.put("newuser", nu);
            return o;
        });
        // Forgotten password: a code to the account's mobile, then the new password.
        Handler findCode = req -> {
            String mobile = mobile(req, req.type.equals("FINDPASSWORDUP") ? "mobilenum" : "mobile");
            User u = st.byLoginName(mobile);
            if (u == null) {
                throw ShopError.business("该手机号尚未注册");
            }
            st.sendSmsCode(u.mobile);
            JSONObject o = ok(req);
            o.put("type", "mobile");
            o.put("content", "验证码已发到您手机，请查收");
            o.put("mobilenum", u.mobile);
            o.put("user_id", u.id);
            return o;
        };
        s.register("FINDPASSWORDUP", findCode);
        s.register("GETVERIFYCODE", findCode);
        s.register("RESETPASSUP", req -> {
            User u = st.user(req.param("user_id"));
            if (u == null) {
                throw ShopError.business("用户不存在");
            }
            String password = req.param("password");
            st.checkSmsCode(u.mobile, req.param("checkcode"));
            synchronized (u) {
                u.password = password;
            }
            JSONObject o = ok(req);
            o.put("res", "密码重置成功");
            return o;
        });
        s.register("UPDATEPWD", req -> {
            String newPassword = req.param("new_password");
            String mobile = req.opt("mobile", "");
            User u;
            if (!mobile.isEmpty()) {
                // From the page after a failed login: the old password and the code sent to the mobile prove the owner.
                u = st.byLoginName(mobile);
                if (u == null) {
                    throw ShopError.business("该手机号尚未注册");
                }
            } else {
                u = req.user();
            }
            if (!u.password.equals(req.param("old_password"))) {
                throw ShopError.business("原密码错误");
            }
            if (!mobile.isEmpty()) {
                st.checkSmsCode(u.mobile, req.param("verifycode"));
            }
            synchronized (u) {
                u.password = newPassword;
            }
            st.endSession(u);
            JSONObject o = ok(req);
            o.put("res", "密码修改成功");
            return o;
        });
        s.register("SENDCODES", req -> {
            String mobile = mobile(req, "phonenum");
            if ("cancelaccount".equals(req.opt("resource", ""))) {
                User u = req.user();
                if (!mobile.equals(u.mobile)) {
                    throw ShopError.business("请使用绑定的手机号");
                }
            }
            st.sendSmsCode(mobile);
            return ok(req);
        });
        s.register("BINDMOBILE", req -> bindMobile(req, st, req.param("phonenum"), req.param("sendcodeno"), req.user()));
        s.register("CHANGEBINDMOBILE", req -> bindMobile(req, st, req.param("mobile"), req.param("msgcode"), req.user()));
        s.register("BINDV6USERMOBILE", req -> {
            User u = st.user(req.param("user_id"));
            if (u == null) {
                throw ShopError.business("用户不存在");
            }
            bindMobile(req, st, req.param("mobile"), req.param("smscode"), u);
            return loginReply(req, st.startSession(u));
        });
        s.register("INFO2017", req -> {
            User u = req.user();
            JSONObject o = ok(req);
            synchronized (u) {
                o.put("username", u.nickname);
                o.put("userface", u.face);
                o.put("gender", u.gender);
                o.put("birthday", u.birthday);
            }
            return o;
        });
        s.register("UPDATEINFO", req -> {
            User u = req.user();
            String gender = req.opt("gender", null);
            String birthday = req.opt("birthday", null);
            String nickname = req.opt("nickname", req.opt("username", null));
            if (gender == null && birthday == null && nickname == null) {
                throw new ShopError(5, "缺少参数 gender/birthday/nickname");
            }
            if (gender != null && !gender.equals("m") && !gender.equals("f")) {
                throw ShopError.business("性别只能是 m 或 f");
            }
            if (birthday != null && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) {
                throw ShopError.business("生日格式应为 yyyy-MM-dd");
            }
            synchronized (u) {
                if (gender != null) {
                    u.gender = gender;
                }
                if (birthday != null) {
                    u.birthday = birthday;
                }
                if (nickname != null) {
                    u.nickname = nickname;
                }
            }
            JSONObject o = ok(req);
            o.put("res", "修改成功");
            return o;
        });
        s.register("MORE", req -> more(req, st));
        s.register("CANCELACCOUNT", req -> {
            User u = req.user();
            JSONObject counts = st.buyCounts(u);
            JSONArray open = counts.getJSONArray("open_orders");
            JSONObject o = ok(req);
            JSONObject data = new JSONObject(true);
            if ("asset".equals(req.param("step"))) {
                JSONObject asset = new JSONObject(true);
                asset.put("coupon_total", counts.getIntValue("coupon_count"));
                asset.put("giftcard_total", BuyCards.usableGiftCards(BuyModule.buyer(req)));
                asset.put("integral_total", counts.getIntValue("valid_score"));
                asset.put("precard_end_time", counts.getString("precard_end_time") == null ? "" : counts.getString("precard_end_time"));
                data.put("asset", asset);
                data.put("order", open == null ? new JSONArray() : open);
                o.put("status", "ok");
                o.put("res", "");
            } else {
                st.checkSmsCode(u.mobile, req.param("verifycode"));
                if (open != null && !open.isEmpty()) {
                    data.put("order", open);
                    o.put("status", "fail");
                    o.put("res", "您还有未完成的订单");
                } else {
                    st.removeUser(u);
                    o.put("status", "ok");
                    o.put("res", "账户已注销");
                }
            }
            o.put("data", data);
            return o;
        });
        s.register("FEEDBACK", req -> {
            String content = req.param("content");
            String contact = req.opt("contact", "");
            User u = req.userOrNull();
            st.addFeedback(u == null ? "" : u.id, req.opt("type", ""), content, contact);
            return ok(req);
        });
        // Points history, newest first, a page at a time (pageNo, pageSize).
        s.register("GETSCORELIST", req -> {
            Buyer b = BuyModule.buyer(req);
            List<JSONObject> log;
            int points;
            synchronized (b) {
                log = new ArrayList<>(b.pointLog);
                points = b.points;
            }
            java.util.Collections.reverse(log);
            int size = Math.max(1, req.optInt("pageSize", 12));
            int page = Math.max(1, req.optInt("pageNo", 1));
            JSONObject o = ok(req);
            o.put("score", String.valueOf(points));
            o.put("page_no", page);
            o.put("total_page", Math.max(1, (log.size() + size - 1) / size));
            JSONArray rows = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(log.size(), page * size); i++) {
                rows.add(log.get(i));
            }
            o.put("datainfo", rows);
            return o;
        });
        Addresses.register(s);
    }

    /** Links the WeChat or QQ account a login or registration names (cooperate, userid) to the member. */
    private static User link(Req req, Map<String, String> links, User u) {
        String id = req.opt("userid", "");
        if (!id.isEmpty()) {
            links.put(req.opt("cooperate", "") + ":" + id, u.id);
        }
        return u;
    }

    /** A mobile parameter that must look like a mainland mobile number. */
    static String mobile(Req req, String name) throws ShopError {
        String m = req.param(name);
        if (!m.matches("1\\d{10}")) {
            throw ShopError.business("请输入正确的手机号");
        }
        return m;
    }

    private static JSONObject codeSent(Req req, ShopState st, String mobile) {
        st.sendSmsCode(mobile);
        JSONObject o = ok(req);
        // An empty content makes the app show its own "code sent" text.
        o.put("content", "");
        return o;
    }

    private static JSONObject bindMobile(Req req, ShopState st, String mobile, String code, User u) throws ShopError {
        if (!mobile.matches("1\\d{10}")) {
            throw ShopError.business("请输入正确的手机号");
        }
        User other = st.byLoginName(mobile);
        if (other != null && other != u) {
            throw ShopError.business("该手机号已被其他账户绑定");
        }
        st.checkSmsCode(mobile, code);
        synchronized (u) {
            u.mobile = mobile;
        }
        JSONObject o = new JSONObject(true);
        // The app checks "bindmobile" for both binding and changing.
        o.put("response", "bindmobile");
        return o;
    }

    /** The reply LoginParser reads. */
    static JSONObject loginReply(Req req, User u) {
        ShopState st = req.state();
        JSONObject counts = st.buyCounts(u);
        JSONObject o = ok(req);
        synchronized (u) {
            o.put("userssion", u.session);
            o.put("vip", "");
            o.put("shopcartcount", String.valueOf(counts.getIntValue("shopcartcount")));
            o.put("userid", u.id);
            o.put("login", "登录成功");
            o.put("cooperate", req.opt("cooperate", ""));
            o.put("mobile", u.mobile == null ? "" : u.mobile);
            JSONObject info = new JSONObject(true);
            info.put("username", u.nickname);
            o.put("userinfo", info);
            o.put("mobile_flag", u.mobile == null || u.mobile.isEmpty() ? "n" : "y");
            o.put("card_id", "");
            o.put("card_name", "");
            o.put("score", String.valueOf(counts.getIntValue("valid_score")));
            o.put("groupid", "");
            o.put("memberid", u.id);
            JSONObject nu = new JSONObject(true);
            nu.put("flag", false);
            nu.put("url", "");
            o.put("newuser", nu);
        }
        return o;
    }

    /** The member page (MyAimerParser); logged out it says so with islogin false. */
    private static JSONObject more(Req req, ShopState st) {
        User u = req.userOrNull();
        JSONObject o = ok(req);
        o.put("islogin", u != null);
        JSONObject counts = st.buyCounts(u);
        o.put("coupon_count", String.valueOf(counts.getIntValue("coupon_count")));
        JSONObject info = new JSONObject(true);
        if (u != null) {
            synchronized (u) {
                String card = counts.getString("precard_type");
                boolean member = "buy".equals(card) || "exp".equals(card);
                info.put("isZhunxiang", member);
                info.put("username", u.nickname);
                info.put("favoritenum", String.valueOf(u.favorites.size()));
                info.put("ordernum", String.valueOf(counts.getIntValue("ordernum")));
                info.put("addressnum", String.valueOf(u.addresses.size()));
                info.put("shopcartcount", String.valueOf(counts.getIntValue("shopcartcount")));
                info.put("nodispose", String.valueOf(counts.getIntValue("nodispose")));
                info.put("nopay", String.valueOf(counts.getIntValue("nopay")));
                info.put("ordcancel", String.valueOf(counts.getIntValue("ordcancel")));
                info.put("userface", u.face);
                info.put("valid_score", String.valueOf(counts.getIntValue("valid_score")));
                info.put("order_count", String.valueOf(counts.getIntValue("ordernum")));
                info.put("isbind", u.mobile != null && !u.mobile.isEmpty());
                info.put("bind_number", u.mobile == null ? "" : u.mobile);
                info.put("norates", String.valueOf(counts.getIntValue("norates")));
                info.put("is_wardrobe", "0");
                info.put("nickname", u.nickname);
                info.put("groupid", "");
                info.put("car_id", u.id);
                info.put("electronic_coupons", String.valueOf(counts.getIntValue("electronic_coupons")));
                // the member card grade, as GETCARDINFO names it
                info.put("card_grade_name", member ? "优享会员" : "普通会员");
            }
        }
        o.put("userinfo", info);
        JSONArray more = new JSONArray();
        for (Object m : st.list("memberMore")) {
            more.add(m);
        }
        o.put("more", more);
        JSONArray banner = new JSONArray();
        for (Object b : st.list("memberBanners")) {
            JSONObject src = (JSONObject) b;
            JSONObject bo = new JSONObject(true);
            bo.put("id", src.getString("id"));
            bo.put("newpic", st.img(src.getString("image")));
            bo.put("order", src.getString("order"));
            bo.put("title", src.getString("title"));
            bo.put("type", src.getString("type"));
            bo.put("typeargu", src.getString("typeargu"));
            banner.add(bo);
        }
        o.put("banner", banner);
        o.put("enjoycardimg", st.img("card"));
        // The member card state the buying side keeps: no, exp, buy, exp_end or buy_end.
        String precard = counts.getString("precard_type");
        o.put("precard_type", u == null ? "" : precard == null ? "no" : precard);
        return o;
    }

    static List<String> split(String s) {
        List<String> out = new ArrayList<>();
        for (String p : s.split(",")) {
            if (!p.trim().isEmpty()) {
                out.add(p.trim());
            }
        }
        return out;
    }
}
