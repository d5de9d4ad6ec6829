package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

/**
 * Part of the shop server replacement.
 * Catalogue area: a store's products by category (a category with sub categories answers its
 * tabs, whose call ids are "category_sub"), by search word, by banner (its link is the collection
 * id), its deals (products with a deal_text), its offers (products with a special price) and the
 * products of the customer's placed orders; one product's details and its images. Lists come in
 * pages of 10 and carry the quantity the caller has in the cart (CartRoutes.cart).
 */
final class CatalogRoutes {
    private CatalogRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/products", c -> category(s, c));
        s.on("/api/customer/products/productsearch", c -> {
            String word = String.valueOf(c.param("search")).trim().toLowerCase(Locale.ROOT);
            JsonObject answer = page(s, c, "products", p -> !word.isEmpty()
                    && p.get("name").getAsString().toLowerCase(Locale.ROOT).contains(word));
            answer.getAsJsonObject("data").addProperty("search", c.param("search"));
            return answer;
        });
        s.on("/api/customer/products/productcollectionproducts", c -> {
            JsonObject banner = s.find("banners", "link", c.query("product_collection_id"));
            if (banner == null) {
                return ShopServer.message(10032, "Collection not found");
            }
            JsonObject answer = page(s, c, "products", p -> banner.getAsJsonArray("product_store_ids").contains(p.get("product_store_id")));
            answer.getAsJsonObject("data").add("name", banner.get("name"));
            return answer;
        });
        s.on("/api/customer/stores/AllDealProducts", c -> {
            JsonObject answer = page(s, c, "offer_products", p -> p.has("deal_text"));
            answer.getAsJsonObject("data").addProperty("heading", "Deals");
            return answer;
        });
        s.on("/api/customer/stores/allofferproducts", c -> page(s, c, "offer_products", p -> !p.get("special").getAsString().isEmpty()));
        s.on("/api/customer/stores/allPastOrderProducts", c -> {
            JsonObject customer = s.customer(c);
            if (customer == null) {
                return ShopServer.message(10012, "Please sign in to see what you ordered");
            }
            Set<JsonElement> ordered = new LinkedHashSet<>();
            for (JsonElement e : s.data.has("orders") ? s.data.getAsJsonArray("orders") : new JsonArray()) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("customer_id").equals(customer.get("customer_id")) && !order.get("missing").getAsBoolean()) {
                    for (JsonElement line : order.getAsJsonArray("products")) {
                        ordered.add(line.getAsJsonObject().get("product_store_id"));
                    }
                }
            }
            return page(s, c, "products", p -> ordered.contains(p.get("product_store_id")));
        });
        s.on("/api/customer/products/productdetails", c -> details(s, c));
        s.on("/api/customer/products/productimages", c -> {
            JsonObject product = s.find("products", "product_store_id", c.query("product_store_id"));
            if (product == null) {
                return ShopServer.message(10031, "Product not found");
            }
            // three views of each product, each image path giving its own colour
            JsonArray images = new JsonArray();
            for (String view : new String[]{".png", "-2.png", "-3.png"}) {
                JsonObject image = new JsonObject();
                image.addProperty("thumb", product.get("image").getAsString().replace(".png", view));
                images.add(image);
            }
            JsonObject data = new JsonObject();
            data.add("images", images);
            return ShopServer.ok(data);
        });
    }

    /** A category with sub categories answers its tabs; any other its products. */
    private static Object category(ShopServer s, ShopServer.Call c) {
        String[] path = String.valueOf(c.query("category")).split("_");
        String id = path[path.length - 1];
        JsonObject category = null;
        for (JsonElement e : s.data.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                category = e.getAsJsonObject();
            }
            for (JsonElement sub : e.getAsJsonObject().getAsJsonArray("sub_category")) {
                if (sub.getAsJsonObject().get("id").getAsString().equals(id)) {
                    category = sub.getAsJsonObject();
                }
            }
        }
        if (category == null) {
            return ShopServer.message(10030, "Category not found");
        }
        JsonArray tabs = new JsonArray();
        if (category.has("sub_category")) {
            for (JsonElement sub : category.getAsJsonArray("sub_category")) {
                JsonObject tab = new JsonObject();
                tab.add("name", sub.getAsJsonObject().get("name"));
                tab.addProperty("next_category_call_id", id + "_" + sub.getAsJsonObject().get("id").getAsString());
                tabs.add(tab);
            }
        }
        JsonObject answer = page(s, c, "products", p -> tabs.size() == 0
                && (p.get("category_id").getAsString().equals(id) || p.get("sub_category_id").getAsString().equals(id)));
        answer.getAsJsonObject("data").add("categories", tabs);
        answer.getAsJsonObject("data").add("category_name", category.get("name"));
        return answer;
    }

    private static Object details(ShopServer s, ShopServer.Call c) {
        JsonObject product = s.find("products", "product_store_id", c.query("product_store_id"));
        if (product == null) {
            return ShopServer.message(10031, "Product not found");
        }
        JsonObject listed = listed(s, CartRoutes.cart(s, c), product);
        JsonObject info = product.deepCopy();
        info.addProperty("special_price", product.get("special").getAsString());
        info.add("qty_in_cart", listed.get("qty_in_cart"));
        info.add("cart_id", listed.get("cart_id"));
        info.add("deal_text", listed.get("deal_text"));
        JsonObject shown = new JsonObject();
        shown.add("product_store_id", product.get("product_store_id"));
        shown.add("thumb", product.get("image"));
        shown.add("save_amount", listed.get("save_amount"));
        shown.add("left_symbol_currency", s.data.getAsJsonObject("settings").get("left_symbol_currency"));
        shown.add("product_info", info);
        shown.add("variations", new JsonArray());
        JsonArray extra = new JsonArray();
        for (String[] detail : new String[][]{{"About", "description"}, {"Pack", "unit"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("title", detail[0]);
            row.add("description", product.get(detail[1]));
            extra.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("product", shown);
        data.add("extra_details", extra);
        return ShopServer.ok(data);
    }

    /**
     * Page "page" (from 1) of the products of the call's store that pass the filter, under
     * data[listKey] with total_product; an empty page says so in its message.
     */
    private static JsonObject page(ShopServer s, ShopServer.Call c, String listKey, Predicate<JsonObject> filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("products")) {
            JsonObject product = e.getAsJsonObject();
            if (product.get("store_id").getAsString().equals(c.param("store_id")) && filter.test(product)) {
                found.add(product);
            }
        }
        JsonObject cart = CartRoutes.cart(s, c);
        JsonArray rows = new JsonArray();
        for (JsonObject product : ShopServer.page(found, c.param("page"))) {
            rows.add(listed(s, cart, product));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total_product", found.size());
        data.add(listKey, rows);
        JsonObject answer = ShopServer.message(200, rows.size() == 0 ? "No products found" : "Success");
        answer.add("data", data);
        return answer;
    }

    /** A product as the lists read it; special is the price paid, and the cart's quantity is added. */
    private static JsonObject listed(ShopServer s, JsonObject cart, JsonObject product) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"product_id", "product_store_id", "store_id", "name", "description", "unit", "weight", "price", "max_qty", "tax"}) {
            row.add(key, product.get(key));
        }
        double price = product.get("price").getAsDouble();
        double paid = CartRoutes.price(product);
        row.addProperty("special", String.format(Locale.ROOT, "%.2f", paid));
        row.addProperty("save_amount", paid < price ? String.format(Locale.ROOT, "Save %s%.2f", CartRoutes.symbol(s), price - paid) : "");
        row.add("thumb", product.get("image"));
        row.addProperty("deal_text", product.has("deal_text") ? product.get("deal_text").getAsString() : "");
        JsonObject line = cart == null ? null : cart.getAsJsonObject("lines").getAsJsonObject(product.get("product_store_id").getAsString());
        row.addProperty("qty_in_cart", line == null ? 0 : line.get("quantity").getAsInt());
        row.addProperty("cart_id", line == null ? "" : line.get("cart_id").getAsString());
        return row;
    }
}
