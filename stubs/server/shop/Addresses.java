// Stand-in for the shop server: shipping addresses and the region lists.
package shop;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** ADDRESSLIST, ADDRESSADD, ADDRESSEDIT, ADDRESSDEL and AREA. */
final class Addresses {
    private Addresses() {
    }

    static void register(ShopServer s) {
        ShopState st = s.state();
        s.register("ADDRESSLIST", req -> {
            User u = req.user();
            List<User.Address> all;
            synchronized (u) {
                all = new ArrayList<>(u.addresses);
            }
            int perPage = Math.max(1, req.optInt("per_page", 50));
            int page = Math.max(1, req.optInt("page", 1));
            JSONObject o = Accounts.ok(req);
            o.put("current_page", page);
            o.put("record_count", all.size());
            o.put("page_count", Math.max(1, (all.size() + perPage - 1) / perPage));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
                list.add(toJson(st, u, all.get(i)));
            }
            o.put("addresslist", list);
            return o;
        });
        s.register("ADDRESSADD", req -> {
            User u = req.user();
            User.Address a = new User.Address();
            a.id = st.newId();
            fill(req, st, a);
            synchronized (u) {
                if (u.addresses.isEmpty()) {
                    a.isDefault = true;
                }
                if (a.isDefault) {
                    for (User.Address other : u.addresses) {
                        other.isDefault = false;
                    }
                }
                u.addresses.add(a);
            }
            JSONObject o = Accounts.ok(req);
            o.put("address_id", a.id);
            return o;
        });
        s.register("ADDRESSEDIT", req -> {
            User u = req.user();
            synchronized (u) {
                User.Address a = u.address(req.param("id"));
                if (a == null) {
                    throw ShopError.business("地址不存在");
                }
                User.Address changed = new User.Address();
                changed.id = a.id;
                fill(req, st, changed);
                if (changed.isDefault) {
                    for (User.Address other : u.addresses) {
                        other.isDefault = false;
                    }
                }
                u.addresses.set(u.addresses.indexOf(a), changed);
                if (u.defaultAddress() != null && !hasDefault(u)) {
                    u.addresses.get(0).isDefault = true;
                }
            }
            return Accounts.ok(req);
        });
        s.register("ADDRESSDEL", req -> {
            User u = req.user();
            synchronized (u) {
                User.Address a = u.address(req.param("id"));
                if (a == null) {
                    throw ShopError.business("地址不存在");
                }
                u.addresses.remove(a);
                if (!u.addresses.isEmpty() && !hasDefault(u)) {
                    u.addresses.get(0).isDefault = true;
                }
            }
            return Accounts.ok(req);
        });
        // AREA: the provinces for an empty id, else the regions under that id.
        s.register("AREA", req -> {
            String id = req.opt("id", "");
            if (!id.isEmpty() && st.find("regions", id) == null) {
                throw ShopError.business("地区不存在");
            }
            JSONObject o = Accounts.ok(req);
            JSONArray content = new JSONArray();
            content.addAll(st.regionsUnder(id));
            o.put("content", content);
            return o;
        });
    }

    private static boolean hasDefault(User u) {
        for (User.Address a : u.addresses) {
            if (a.isDefault) {
                return true;
            }
        }
        return false;
    }

    /** Reads and checks the address form: receiver, province, city, county, detail, mobile. */
    private static void fill(Req req, ShopState st, User.Address a) throws ShopError {
        a.userName = req.param("name");
        a.provinceId = req.param("province");
        a.cityId = req.param("city");
        a.countyId = req.opt("area", "");
        a.address = req.param("detail");
        a.mobile = req.param("mobilephone");
        a.phone = req.opt("telephone", "");
        a.zipCode = req.opt("zipcode", "");
        a.email = req.opt("email", "");
        String flag = req.opt("default_flag", "no");
        a.isDefault = flag.equals("yes") || flag.equals("y");
        if (!a.mobile.matches("1\\d{10}")) {
            throw ShopError.business("请输入正确的手机号");
        }
        JSONObject city = st.find("regions", a.cityId);
        if (st.find("regions", a.provinceId) == null || city == null
                || !a.provinceId.equals(city.getString("parent_id"))) {
            throw ShopError.business("省市选择有误");
        }
        if (!a.countyId.isEmpty()) {
            JSONObject county = st.find("regions", a.countyId);
            if (county == null || !a.cityId.equals(county.getString("parent_id"))) {
                throw ShopError.business("区县选择有误");
            }
        }
    }

    /** One address as AddressListParser reads it. */
    static JSONObject toJson(ShopState st, User u, User.Address a) {
        JSONObject o = new JSONObject(true);
        o.put("id", a.id);
        o.put("user_id", u.id);
        o.put("user_name", a.userName);
        o.put("province_id", a.provinceId);
        o.put("city_id", a.cityId);
        o.put("county_id", a.countyId);
        o.put("address", a.address);
        o.put("zip_code", a.zipCode);
        o.put("phone", a.phone);
        o.put("mobile", a.mobile);
        o.put("email", a.email);
        o.put("default_flag", a.isDefault ? "y" : "n");
        o.put("province", st.regionName(a.provinceId));
        o.put("city", st.regionName(a.cityId));
        o.put("county", st.regionName(a.countyId));
        return o;
    }
}
