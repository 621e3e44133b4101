// Stand-in for the partner sports app's user-info service (the Smf SDK's getUserInfo), served by the
// shop server stand-in; its partner users and their workouts are seeded from sports-seed.json.
package shop;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST /api/sdk/user/getUserInfo with the form fields data (the request JSON, AES encrypted and
 * Base64 encoded as the SDK's SmfAES does) and appId. The reply is encrypted the same way: for a
 * known uid responseCode 200, result 1 and the user's name, picture and workout totals (count,
 * seconds, metres, kcal) added up from the seed's workouts; for an unknown uid result 0; for a
 * request that can't be read responseCode 400.
 */
final class Sports {
    /** The key the SDK and its service share (SmfAES). */
    private static final String KEY = "YOUR_AES_KEY_HERE";

    private Sports() {
    }

    static void register(ShopServer s) {
        ShopState st = s.state();
        Map<String, JSONObject> users = new HashMap<>();
        JSONObject seed = JSON.parseObject(new String(ShopState.resource("sports-seed.json"), StandardCharsets.UTF_8));
        for (Object o : seed.getJSONArray("users")) {
            users.put(((JSONObject) o).getString("uid"), (JSONObject) o);
        }
        s.register("sdk/user/getUserInfo", req -> {
            JSONObject reply = new JSONObject(true);
            String uid;
            try {
                uid = JSON.parseObject(crypt(Cipher.DECRYPT_MODE, req.param("data"))).getString("uid");
            } catch (Exception e) {
                reply.put("responseCode", 400);
                return crypt(Cipher.ENCRYPT_MODE, reply.toJSONString());
            }
            reply.put("responseCode", 200);
            JSONObject user = users.get(uid);
            ShopServer.log("  partner user " + uid + (user == null ? " unknown" : ""));
            if (user == null) {
                reply.put("result", 0);
                return crypt(Cipher.ENCRYPT_MODE, reply.toJSONString());
            }
            reply.put("result", 1);
            reply.put("uid", uid);
            reply.put("nickname", user.getString("nickname"));
            reply.put("image", st.img(user.getString("image")));
            int seconds = 0;
            double metres = 0;
            double kcal = 0;
            for (Object o : user.getJSONArray("workouts")) {
                JSONObject w = (JSONObject) o;
                seconds += w.getIntValue("seconds");
                metres += w.getDoubleValue("metres");
                kcal += w.getDoubleValue("kcal");
            }
            reply.put("sport_count", user.getJSONArray("workouts").size());
            reply.put("sport_duration", seconds);
            reply.put("sport_distance", metres);
            reply.put("sport_kcal", kcal);
            return crypt(Cipher.ENCRYPT_MODE, reply.toJSONString());
        });
    }

    /** AES-256/CBC with a zero IV and the key zero-padded, Base64 text outside (as SmfAES). */
    private static String crypt(int mode, String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(Arrays.copyOf(KEY.getBytes(StandardCharsets.UTF_8), 32), "AES"),
                    new IvParameterSpec(new byte[16]));
            if (mode == Cipher.ENCRYPT_MODE) {
                return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            }
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
