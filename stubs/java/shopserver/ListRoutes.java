package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Part of the shop server replacement.
 * Shopping lists area: the signed-in customer's lists, kept in data.wishlists as {wishlist_id,
 * customer_id, name, date_added, products: [{product_id, quantity}]}. A product is added to a list
 * by its wishlist_id, or to a new list made from wishlist_name; quantity 0 takes it out. A list's
 * products are shown as sold by the asked store (or by another store, then not available), and a
 * list can be deleted and its products changed in quantity or taken out.
 */
final class ListRoutes {
    private static int lastListId;

    private ListRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/wishlist/userList", c -> {
            JsonObject customer = s.customer(c);
            if (customer == null) {
                return ShopServer.message(10022, "Please sign in to see your lists");
            }
            JsonArray lists = new JsonArray();
            for (JsonElement e : wishlists(s)) {
                JsonObject list = e.getAsJsonObject();
                if (list.get("customer_id").equals(customer.get("customer_id"))) {
                    JsonObject shown = list.deepCopy();
                    shown.remove("customer_id");
                    shown.addProperty("product_count", String.valueOf(list.getAsJsonArray("products").size()));
                    lists.add(shown);
                }
            }
            JsonObject data = new JsonObject();
            data.add("wishlists", lists);
            return ShopServer.ok(data);
        });
        s.on("/api/customer/wishlist/ProductToWishlist", c -> productToList(s, c));
        s.on("/api/customer/wishlist/deleteWishlist", c -> withList(s, c, list -> {
            wishlists(s).remove(list);
            return ShopServer.message(200, "List deleted");
        }));
        s.on("/api/customer/wishlist/userListProduct", c -> withList(s, c, list -> listProducts(s, list, c.query("store_id"))));
        s.on("/api/customer/wishlist/wishlistProduct", c -> withList(s, c, list -> {
            JsonObject product = listed(list, c.form("product_id"));
            if (product == null || Integer.parseInt(c.form("quantity")) < 1) {
                return ShopServer.message(10083, "Product not in the list");
            }
            product.addProperty("quantity", c.form("quantity"));
            return ShopServer.message(200, "Quantity changed");
        }));
        s.on("/api/customer/wishlist/deleteWishlistProduct", c -> withList(s, c, list -> {
            JsonObject product = listed(list, c.form("product_id"));
            if (product == null) {
                return ShopServer.message(10083, "Product not in the list");
            }
            list.getAsJsonArray("products").remove(product);
            return ShopServer.message(200, "Removed from " + list.get("name").getAsString());
        }));
    }

    private interface ListRoute {
        Object handle(JsonObject list);
    }

    /** Runs the route on the signed-in customer's list named by wishlist_id (query or form). */
    private static Object withList(ShopServer s, ShopServer.Call c, ListRoute route) {
        JsonObject customer = s.customer(c);
        if (customer == null) {
            return ShopServer.message(10022, "Please sign in to keep lists");
        }
        JsonObject list = s.find("wishlists", "wishlist_id", String.valueOf(c.param("wishlist_id")));
        if (list == null || !list.get("customer_id").equals(customer.get("customer_id"))) {
            return ShopServer.message(10082, "List not found");
        }
        return route.handle(list);
    }

    private static JsonObject listed(JsonObject list, String productId) {
        for (JsonElement e : list.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The list's products as sold by the given store, or by another store when it has none of them. */
    private static Object listProducts(ShopServer s, JsonObject list, String storeId) {
        JsonObject settings = s.data.getAsJsonObject("settings");
        JsonArray products = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("products")) {
            String productId = e.getAsJsonObject().get("product_id").getAsString();
            JsonObject sold = null;
            for (JsonElement p : s.data.getAsJsonArray("products")) {
                JsonObject product = p.getAsJsonObject();
                if (product.get("product_id").getAsString().equals(productId)
                        && (sold == null || product.get("store_id").getAsString().equals(storeId))) {
                    sold = product;
                }
            }
            JsonObject shown = new JsonObject();
            for (String key : new String[]{"product_id", "product_store_id", "name", "image", "unit", "price", "special"}) {
                shown.add(key, sold.get(key));
            }
            shown.add("quantity", e.getAsJsonObject().get("quantity"));
            shown.addProperty("is_from_active_store", sold.get("store_id").getAsString().equals(storeId));
            shown.add("left_symbol_currency", settings.get("left_symbol_currency"));
            shown.addProperty("right_symbol_currency", "");
            String special = sold.get("special").getAsString();
            shown.addProperty("percent_off", special.isEmpty() ? "" : Math.round(100 - 100 * Double.parseDouble(special)
                    / sold.get("price").getAsDouble()) + "% off");
            products.add(shown);
        }
        JsonObject data = new JsonObject();
        data.add("wishlist_id", list.get("wishlist_id"));
        data.add("wishlist_name", list.get("name"));
        data.add("date_added", list.get("date_added"));
        data.addProperty("store_selected", storeId != null && s.find("stores", "store_id", storeId) != null);
        data.addProperty("text_not_available", "Not available in this store");
        data.add("products", products);
        return ShopServer.ok(data);
    }

    private static Object productToList(ShopServer s, ShopServer.Call c) {
        JsonObject customer = s.customer(c);
        if (customer == null) {
            return ShopServer.message(10022, "Please sign in to keep lists");
        }
        String productId = c.form("product_id");
        if (s.find("products", "product_id", productId) == null) {
            return ShopServer.message(10080, "Product not found");
        }
        JsonObject list;
        String name = c.form("wishlist_name");
        if (name != null) {
            if (name.trim().isEmpty()) {
                return ShopServer.message(10081, "Please enter a name for the list");
            }
            list = new JsonObject();
            list.addProperty("wishlist_id", String.valueOf(++lastListId));
            list.add("customer_id", customer.get("customer_id"));
            list.addProperty("name", name.trim());
            list.addProperty("date_added", LocalDate.now().toString());
            list.add("products", new JsonArray());
            wishlists(s).add(list);
        } else {
            list = s.find("wishlists", "wishlist_id", c.form("wishlist_id"));
            if (list == null || !list.get("customer_id").equals(customer.get("customer_id"))) {
                return ShopServer.message(10082, "List not found");
            }
        }
        JsonArray products = list.getAsJsonArray("products");
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).getAsJsonObject().get("product_id").getAsString().equals(productId)) {
                products.remove(i);
                break;
            }
        }
        int quantity = c.form("quantity") == null ? 1 : Integer.parseInt(c.form("quantity"));
        if (quantity <= 0) {
            return ShopServer.message(200, "Removed from " + list.get("name").getAsString());
        }
        JsonObject product = new JsonObject();
        product.addProperty("product_id", productId);
        product.addProperty("quantity", String.valueOf(quantity));
        products.add(product);
        return ShopServer.message(200, "Added to " + list.get("name").getAsString());
    }

    private static JsonArray wishlists(ShopServer s) {
        if (!s.data.has("wishlists")) {
            s.data.add("wishlists", new JsonArray());
        }
        return s.data.getAsJsonArray("wishlists");
    }
}
