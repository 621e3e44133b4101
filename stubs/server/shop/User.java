// Stand-in for the shop server: a registered user.
package shop;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** A user account kept in memory. */
public class User {
    public String id, mobile, name, password, session, nickname, gender, birthday, face;
    public String email = "";
    /** Shipping addresses, in the order they were added. */
    public final List<Address> addresses = new ArrayList<>();
    /** Favourite product ids. */
    public final Set<String> favorites = new LinkedHashSet<>();
    /** Favourite store ids. */
    public final Set<String> favoriteStores = new LinkedHashSet<>();
    /** Discover items (topics, posts) the user likes. */
    public final Set<String> likes = new LinkedHashSet<>();
    /** Discover comments the user likes. */
    public final Set<String> commentLikes = new LinkedHashSet<>();
    /** Favourite magazine (Discover) ids. */
    public final Set<String> favoriteMagazines = new LinkedHashSet<>();

    /** The default address, or the first one, or null. */
    public synchronized Address defaultAddress() {
        for (Address a : addresses) {
            if (a.isDefault) {
                return a;
            }
        }
        return addresses.isEmpty() ? null : addresses.get(0);
    }

    public synchronized Address address(String id) {
        for (Address a : addresses) {
            if (a.id.equals(id)) {
                return a;
            }
        }
        return null;
    }

    /** A shipping address. */
    public static class Address {
        public String id, userName, provinceId, cityId, countyId, address, zipCode, phone, mobile, email;
        public boolean isDefault;
    }
}
