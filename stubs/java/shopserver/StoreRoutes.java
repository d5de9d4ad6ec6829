package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Part of the shop server replacement.
 * Store area: stores near a location ("lat,long"), one store's details for a location, and a
 * store's home page (banners, menu blocks, categories). A store serves the locations within its
 * serviceable_radius in km.
 */
final class StoreRoutes {
    private StoreRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/stores/findstores", c -> findStores(s, c));
        s.on("/api/customer/stores/storedetail", c -> storeDetail(s, c));
        s.on("/api/customer/stores/storehome", c -> storeHome(s, c));
    }

    private static Object findStores(ShopServer s, ShopServer.Call c) {
        double[] at = latLong(c.query("location"));
        String filter = c.query("filter_name") == null ? "" : c.query("filter_name").toLowerCase(Locale.ROOT);
        List<JsonObject> near = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("stores")) {
            if (delivers(e.getAsJsonObject(), at)) {
                near.add(e.getAsJsonObject());
            }
        }
        if (near.isEmpty()) {
            return ShopServer.message(10003, "no store available for zipcode");
        }
        near.removeIf(store -> !store.get("name").getAsString().toLowerCase(Locale.ROOT).contains(filter));
        if (near.isEmpty()) {
            return ShopServer.message(10004, "No such store with name " + filter);
        }
        near.sort(Comparator.comparingDouble(store -> km(store, at)));
        JsonArray stores = new JsonArray();
        for (JsonObject store : near) {
            JsonObject copy = store.deepCopy();
            copy.addProperty("store_distance", String.format(Locale.ROOT, "%.1f Km", km(store, at)));
            stores.add(copy);
        }
        JsonObject group = new JsonObject();
        group.addProperty("name", "Stores near you");
        group.add("stores", stores);
        JsonArray lists = new JsonArray();
        lists.add(group);
        JsonObject data = new JsonObject();
        data.add("store_lists", lists);
        addNotice(s, data);
        return ShopServer.ok(data);
    }

    private static Object storeDetail(ShopServer s, ShopServer.Call c) {
        JsonObject store = s.find("stores", "store_id", c.query("store_id"));
        if (store == null) {
            return ShopServer.message(10006, "Store Data empty");
        }
        JsonObject data = store.deepCopy();
        data.addProperty("storeDeliverable", delivers(store, latLong(c.query("location"))));
        // the app keeps the two texts to show when the store does not deliver to the location
        JsonObject answer = ShopServer.message(200, "This store does not deliver to your location",
                "Change the delivery location to order from this store");
        answer.add("data", data);
        return answer;
    }

    private static Object storeHome(ShopServer s, ShopServer.Call c) {
        String storeId = c.query("store_id");
        if (s.find("stores", "store_id", storeId) == null) {
            return ShopServer.message(10006, "Store Data empty");
        }
        JsonArray banners = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("banners")) {
            if (e.getAsJsonObject().get("store_id").getAsString().equals(storeId)) {
                banners.add(e);
            }
        }
        JsonArray categories = new JsonArray();
        for (JsonElement e : s.data.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            List<String> names = new ArrayList<>();
            for (JsonElement sub : category.getAsJsonArray("sub_category")) {
                names.add(sub.getAsJsonObject().get("name").getAsString());
            }
            category.addProperty("csv_sub_category", String.join(", ", names));
            categories.add(category);
        }
        JsonObject data = new JsonObject();
        data.add("banner_logos", banners);
        data.add("design_blocks", s.data.get("menu"));
        data.add("categories", categories);
        addNotice(s, data);
        return ShopServer.ok(data);
    }

    private static void addNotice(ShopServer s, JsonObject data) {
        if (s.data.has("notice")) {
            data.add("notices", s.data.get("notice"));
        }
    }

    /** {lat, long} from "lat,long", or null when it does not read as two numbers. */
    static double[] latLong(String location) {
        String[] parts = location == null ? new String[0] : location.split(",");
        try {
            return parts.length == 2 ? new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())} : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Whether the store serves the location (none when it is null). */
    static boolean delivers(JsonObject store, double[] at) {
        return at != null && km(store, at) <= store.get("serviceable_radius").getAsDouble();
    }

    /** Great-circle distance in km from the location to the store. */
    private static double km(JsonObject store, double[] at) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(store.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLong = Math.toRadians(store.get("longitude").getAsDouble() - at[1]);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLong / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
