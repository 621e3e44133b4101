// Stand-in for the shop server: one request as the handlers see it.
package shop;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** A request: its type, its parameters (query string or form body) and the session header. */
public class Req {
    public final String type;
    public final Map<String, String> params;
    /** The header userssion, or null. */
    public final String session;
    private final ShopState state;

    public Req(String type, Map<String, String> params, String session, ShopState state) {
        this.type = type;
        this.params = params;
        this.session = session;
        this.state = state;
    }

    /** A required parameter: missing or empty gives code 5. */
    public String param(String name) throws ShopError {
        String v = params.get(name);
        if (v == null || v.trim().isEmpty()) {
            throw new ShopError(5, "缺少参数 " + name);
        }
        return v.trim();
    }

    public String opt(String name, String def) {
        String v = params.get(name);
        return v == null || v.trim().isEmpty() ? def : v.trim();
    }

    /** A required whole-number parameter: missing gives code 5, not a number code 5 too. */
    public int intParam(String name) throws ShopError {
        String v = param(name);
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new ShopError(5, "参数 " + name + " 不是数字: " + v);
        }
    }

    public int optInt(String name, int def) {
        try {
            return Integer.parseInt(opt(name, String.valueOf(def)));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The logged-in user: no or unknown session gives 999 "请先登录". */
    public User user() throws ShopError {
        User u = userOrNull();
        if (u == null) {
            throw ShopError.login();
        }
        return u;
    }

    public User userOrNull() {
        return session == null || session.isEmpty() ? null : state.bySession(session);
    }

    public ShopState state() {
        return state;
    }

    /** Parses a=b&c=d (UTF-8, form encoded). */
    public static Map<String, String> parseForm(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                m.put(k, v);
            }
        }
        return m;
    }
}
