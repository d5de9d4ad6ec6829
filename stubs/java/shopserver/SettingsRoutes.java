package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Part of the shop server replacement.
 * Settings area: admin settings, the device id of a signed-in customer, about-us text, help topics.
 */
final class SettingsRoutes {
    private SettingsRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/settings/adminSettings", c -> ShopServer.ok(adminSettings(s)));
        s.on("/api/customer/settings/deviceIdToCustomer", c -> ShopServer.signedIn(s, c, customer -> {
            customer.addProperty("device_id", c.form("device_id"));
            customer.addProperty("device_type", c.form("device_type"));
            return ShopServer.ok(new JsonObject());
        }));
        s.on("/api/customer/settings/aboutus", c -> {
            JsonObject about = new JsonObject();
            about.add("about_us", s.data.get("about_us"));
            return ShopServer.ok(about);
        });
        s.on("/api/customer/settings/helps", c -> ShopServer.ok(s.data.get("helps")));
    }

    /** The settings as [{key, value}], values as strings (a list value becomes its JSON text). */
    private static JsonArray adminSettings(ShopServer s) {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, JsonElement> e : s.data.getAsJsonObject("settings").entrySet()) {
            JsonObject setting = new JsonObject();
            setting.addProperty("key", e.getKey());
            setting.addProperty("value", e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            list.add(setting);
        }
        return list;
    }
}
