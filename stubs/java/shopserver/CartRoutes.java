package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the shop server replacement.
 * Cart area: the cart of a signed-in customer (by bearer token) or of a signed-out device (by its
 * api_id), kept in data.carts as {key: {lines: {product_store_id: {cart_id, quantity}},
 * notes: {store_id: text}, coupon, reward}}; coupons (data.coupons: type P percent or F fixed,
 * total the least order) and reward points (1 point = 1 unit of money, up to the customer's
 * user_rewards_available) lower the cart's total. A device's cart joins the customer's cart when the
 * customer signs in on that device.
 */
final class CartRoutes {
    private static int lastCartId = 100;

    private CartRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/cart/cart", c -> withCart(s, c, cart -> {
            if (c.method.equals("POST")) {
                String id = c.form("product_id");
                String error = setQuantity(s, cart, id, quantity(cart, id) + number(c.form("quantity")));
                if (error != null) {
                    return ShopServer.message(10020, error);
                }
            }
            return ShopServer.ok(view(s, cart));
        }));
        s.on("/api/customer/cart/updateCart", c -> withCart(s, c, cart -> {
            String error = setQuantity(s, cart, c.form("product_id"), number(c.form("quantity")));
            return error != null ? ShopServer.message(10020, error) : ShopServer.ok(view(s, cart));
        }));
        s.on("/api/customer/cart/EmptyCart", c -> withCart(s, c, cart -> {
            empty(cart);
            JsonObject data = new JsonObject();
            data.addProperty("CartCount", "0");
            data.addProperty("cart_items", "0");
            data.addProperty("cart_total", money(s, 0));
            data.add("formatted_cart", new JsonArray());
            data.addProperty("plain_cart_total", 0);
            return ShopServer.ok(data);
        }));
        s.on("/api/customer/cart/StoreNote", c -> withCart(s, c, cart -> {
            if (s.find("stores", "store_id", c.form("store_id")) == null) {
                return ShopServer.message(10006, "Store Data empty");
            }
            cart.getAsJsonObject("notes").addProperty(c.form("store_id"), c.form("notes"));
            return ShopServer.message(200, "Note saved");
        }));
        s.on("/api/customer/checkout/applycoupon", c -> withCart(s, c, cart -> applyCoupon(s, cart, c.form("coupon"))));
        s.on("/api/customer/checkout/applyreward", c -> withCart(s, c,
                cart -> applyReward(s, s.customer(c), cart, number(c.form("points")))));
        s.on("/api/customer/order/validateOrder", c -> withCart(s, c, cart -> validate(s, cart)));
    }

    private interface CartRoute {
        Object handle(JsonObject cart);
    }

    private static Object withCart(ShopServer s, ShopServer.Call c, CartRoute route) {
        JsonObject cart = cart(s, c);
        return cart == null ? ShopServer.message(10022, "Session expired") : route.handle(cart);
    }

    /** The cart of the call's customer or device, made when missing; null for an unknown token. */
    static JsonObject cart(ShopServer s, ShopServer.Call c) {
        if (!s.data.has("carts")) {
            s.data.add("carts", new JsonObject());
        }
        JsonObject carts = s.data.getAsJsonObject("carts");
        String apiId = c.form("api_id") != null ? c.form("api_id") : c.query("api_id");
        if (c.bearer() == null) {
            return cartAt(carts, "device:" + apiId);
        }
        JsonObject customer = s.customer(c);
        if (customer == null) {
            return null;
        }
        JsonObject cart = cartAt(carts, "customer:" + customer.get("customer_id").getAsString());
        JsonElement guest = apiId == null || apiId.isEmpty() ? null : carts.remove("device:" + apiId);
        if (guest != null) {
            for (Map.Entry<String, JsonElement> line : guest.getAsJsonObject().getAsJsonObject("lines").entrySet()) {
                int added = line.getValue().getAsJsonObject().get("quantity").getAsInt();
                setQuantity(s, cart, line.getKey(), quantity(cart, line.getKey()) + added);
            }
        }
        return cart;
    }

    private static JsonObject cartAt(JsonObject carts, String key) {
        if (!carts.has(key)) {
            JsonObject cart = new JsonObject();
            empty(cart);
            carts.add(key, cart);
        }
        return carts.getAsJsonObject(key);
    }

    /** Takes out the cart's lines, notes, coupon and reward points. */
    static void empty(JsonObject cart) {
        cart.add("lines", new JsonObject());
        cart.add("notes", new JsonObject());
        cart.remove("coupon");
        cart.remove("reward");
    }

    private static int quantity(JsonObject cart, String productStoreId) {
        JsonObject line = cart.getAsJsonObject("lines").getAsJsonObject(productStoreId);
        return line == null ? 0 : line.get("quantity").getAsInt();
    }

    /** Sets a line's quantity, at most the product's max_qty; 0 or less removes it. Returns an error text or null. */
    private static String setQuantity(ShopServer s, JsonObject cart, String productStoreId, int quantity) {
        JsonObject product = s.find("products", "product_store_id", productStoreId);
        if (product == null) {
            return "Product not found";
        }
        JsonObject lines = cart.getAsJsonObject("lines");
        if (quantity <= 0) {
            lines.remove(productStoreId);
            return null;
        }
        if (!lines.has(productStoreId)) {
            JsonObject line = new JsonObject();
            line.addProperty("cart_id", String.valueOf(++lastCartId));
            lines.add(productStoreId, line);
        }
        lines.getAsJsonObject(productStoreId).addProperty("quantity", Math.min(quantity, product.get("max_qty").getAsInt()));
        return null;
    }

    private static Object applyCoupon(ShopServer s, JsonObject cart, String code) {
        JsonObject coupon = s.find("coupons", "code", code == null ? "" : code.trim());
        if (coupon == null) {
            return ShopServer.message(10050, "Coupon code " + code + " is not valid");
        }
        double subtotal = totals(s, cart)[0];
        double least = coupon.get("total").getAsDouble();
        if (subtotal <= 0 || subtotal < least) {
            return ShopServer.message(10051, "This coupon needs an order of at least " + money(s, Math.max(least, 1)));
        }
        cart.add("coupon", coupon.get("code"));
        return ShopServer.message(200, "Coupon " + coupon.get("code").getAsString() + " applied");
    }

    private static Object applyReward(ShopServer s, JsonObject customer, JsonObject cart, int points) {
        if (customer == null) {
            return ShopServer.message(10040, "Sign in to use your reward points");
        }
        int balance = customer.has("user_rewards_available") ? customer.get("user_rewards_available").getAsInt() : 0;
        double[] t = totals(s, cart);
        if (points <= 0) {
            return ShopServer.message(10041, "Enter the points to use");
        } else if (points > balance) {
            return ShopServer.message(10042, "You have only " + balance + " reward points");
        } else if (points > t[0] - t[2]) {
            return ShopServer.message(10043, "You can use at most " + (int) (t[0] - t[2]) + " points on this order");
        }
        cart.addProperty("reward", points);
        return ShopServer.message(200, points + " reward points applied");
    }

    /**
     * {subtotal, savings on special prices, coupon discount, reward points used}. A coupon whose
     * least order is no longer met is dropped, and the points are cut to what is left to pay.
     */
    static double[] totals(ShopServer s, JsonObject cart) {
        double subtotal = 0, saving = 0;
        for (Map.Entry<String, JsonElement> e : cart.getAsJsonObject("lines").entrySet()) {
            JsonObject product = s.find("products", "product_store_id", e.getKey());
            int quantity = e.getValue().getAsJsonObject().get("quantity").getAsInt();
            subtotal += price(product) * quantity;
            saving += (product.get("price").getAsDouble() - price(product)) * quantity;
        }
        JsonObject coupon = cart.has("coupon") ? s.find("coupons", "code", cart.get("coupon").getAsString()) : null;
        double discount = 0;
        if (coupon != null && subtotal >= coupon.get("total").getAsDouble() && subtotal > 0) {
            double amount = coupon.get("discount").getAsDouble();
            discount = coupon.get("type").getAsString().equals("P") ? subtotal * amount / 100 : Math.min(amount, subtotal);
        } else {
            cart.remove("coupon");
        }
        int reward = (int) Math.min(cart.has("reward") ? cart.get("reward").getAsInt() : 0, Math.floor(subtotal - discount));
        cart.addProperty("reward", reward);
        return new double[]{subtotal, saving, discount, reward};
    }

    /** The cart as the app reads it (CartListResponse.Data), lines grouped by store as "store_id_X". */
    private static JsonObject view(ShopServer s, JsonObject cart) {
        JsonObject stores = new JsonObject();
        Map<String, Double> storeTotals = storeTotals(s, cart);
        int count = 0;
        for (Map.Entry<String, JsonElement> e : cart.getAsJsonObject("lines").entrySet()) {
            JsonObject product = s.find("products", "product_store_id", e.getKey());
            String storeId = product.get("store_id").getAsString();
            String cartId = e.getValue().getAsJsonObject().get("cart_id").getAsString();
            int quantity = e.getValue().getAsJsonObject().get("quantity").getAsInt();
            count += quantity;
            if (!stores.has("store_id_" + storeId)) {
                JsonObject store = s.find("stores", "store_id", storeId);
                double least = store.get("min_order_amount").getAsDouble();
                JsonObject group = new JsonObject();
                group.add("cart", new JsonObject());
                JsonElement note = cart.getAsJsonObject("notes").get(storeId);
                group.addProperty("notes", note == null ? "" : note.getAsString());
                group.addProperty("store_min_amount_reached", storeTotals.get(storeId) >= least);
                group.addProperty("error_store_min_amount_reached", "Add " + money(s, least - storeTotals.get(storeId))
                        + " more to reach the least order of " + money(s, least));
                // no store offers free delivery, so nothing is shown once the least order is met
                group.addProperty("store_freedelivery_amount_reached", false);
                group.addProperty("show_banner", false);
                group.add("store_details", store);
                stores.add("store_id_" + storeId, group);
            }
            stores.getAsJsonObject("store_id_" + storeId).getAsJsonObject("cart").add(cartId, line(s, product, cartId, quantity));
        }
        double[] t = totals(s, cart);
        double pay = t[0] - t[2] - t[3];
        JsonObject data = new JsonObject();
        data.addProperty("cart_total", money(s, pay));
        data.addProperty("plain_cart_total", String.format(Locale.ROOT, "%.2f", pay));
        data.addProperty("CartCount", String.valueOf(count));
        data.addProperty("cart_items", String.valueOf(cart.getAsJsonObject("lines").size()));
        data.addProperty("currency_symbol", symbol(s));
        data.addProperty("cart_saving_total", money(s, t[1] + t[2] + t[3]));
        data.addProperty("plain_saving_total", t[1] + t[2] + t[3]);
        data.addProperty("cashback", 0);
        data.add("formatted_cart", stores);
        return data;
    }

    /** One cart line; price_text is the line's total and special_price_text its total without the special price. */
    private static JsonObject line(ShopServer s, JsonObject product, String cartId, int quantity) {
        double price = price(product);
        double regular = product.get("price").getAsDouble();
        JsonObject line = new JsonObject();
        line.addProperty("cart_id", cartId);
        for (String key : new String[]{"product_id", "product_store_id", "store_id", "name", "image", "unit", "deal_text"}) {
            line.add(key, product.get(key));
        }
        line.addProperty("qty_in_cart", quantity);
        line.addProperty("max_qty", product.get("max_qty").getAsInt());
        line.addProperty("minimum", "1");
        line.addProperty("stock", true);
        line.addProperty("price", String.format(Locale.ROOT, "%.2f", price));
        line.addProperty("price_text", money(s, price * quantity));
        line.addProperty("total", price * quantity);
        if (price < regular) {
            line.addProperty("special_price", String.format(Locale.ROOT, "%.2f", regular));
            line.addProperty("special_price_text", money(s, regular * quantity));
            line.addProperty("save_amount", "Save " + money(s, (regular - price) * quantity));
        }
        return line;
    }

    /**
     * Checks the cart before checkout: it must not be empty and each store's lines must reach the
     * store's least order (min_order_amount). Every line comes back with valid_cart_min.
     */
    private static Object validate(ShopServer s, JsonObject cart) {
        Map<String, Double> storeTotals = storeTotals(s, cart);
        String error = storeTotals.isEmpty() ? "Your cart is empty" : null;
        JsonArray lines = new JsonArray();
        for (Map.Entry<String, JsonElement> e : cart.getAsJsonObject("lines").entrySet()) {
            JsonObject product = s.find("products", "product_store_id", e.getKey());
            JsonObject store = s.find("stores", "store_id", product.get("store_id").getAsString());
            double least = store.get("min_order_amount").getAsDouble();
            boolean reached = storeTotals.get(store.get("store_id").getAsString()) >= least;
            if (!reached && error == null) {
                error = store.get("name").getAsString() + " needs an order of at least " + money(s, least);
            }
            JsonObject line = new JsonObject();
            line.add("key", e.getValue().getAsJsonObject().get("cart_id"));
            for (String key : new String[]{"product_id", "product_store_id", "store_id", "name", "image", "unit"}) {
                line.add(key, product.get(key));
            }
            line.addProperty("quantity", e.getValue().getAsJsonObject().get("quantity").getAsString());
            line.addProperty("price", String.format(Locale.ROOT, "%.2f", price(product)));
            line.addProperty("special_price", String.format(Locale.ROOT, "%.2f", product.get("price").getAsDouble()));
            line.addProperty("has_stock", true);
            line.addProperty("valid_cart_min", reached);
            lines.add(line);
        }
        JsonObject answer = ShopServer.message(200, "Success");
        answer.addProperty("valid_cart", error == null);
        answer.addProperty("error_message", error == null ? "" : error);
        answer.addProperty("tax", 0);
        answer.add("data", lines);
        return answer;
    }

    private static Map<String, Double> storeTotals(ShopServer s, JsonObject cart) {
        Map<String, Double> totals = new HashMap<>();
        for (Map.Entry<String, JsonElement> e : cart.getAsJsonObject("lines").entrySet()) {
            JsonObject product = s.find("products", "product_store_id", e.getKey());
            int quantity = e.getValue().getAsJsonObject().get("quantity").getAsInt();
            totals.merge(product.get("store_id").getAsString(), price(product) * quantity, Double::sum);
        }
        return totals;
    }

    /** The price paid: the special price when the product has one. */
    static double price(JsonObject product) {
        String special = product.has("special") ? product.get("special").getAsString() : "";
        return special.isEmpty() ? product.get("price").getAsDouble() : Double.parseDouble(special);
    }

    static String symbol(ShopServer s) {
        return s.data.getAsJsonObject("settings").get("left_symbol_currency").getAsString();
    }

    /** The amount as the app shows it: the currency symbol, then thousands separated with two decimals. */
    static String money(ShopServer s, double amount) {
        return symbol(s) + String.format(Locale.ROOT, "%,.2f", amount);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
