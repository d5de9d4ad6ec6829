package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Part of the shop server replacement.
 * Orders area: the signed-in customer's placed orders (data.orders, as CheckoutRoutes keeps them;
 * unpaid "missing" ones are left out) newest first in pages of 10, one order's details, cancelling
 * a placed (status 1) order, rating a delivered (status 4) one, and returns of delivered products
 * (data.returns; a return starts with return status 1 of the settings' return_statuses).
 */
final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/order/orders", c -> ShopServer.signedIn(s, c, customer -> orders(s, c, customer)));
        s.on("/api/customer/order/order", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject order = order(s, customer, c.query("order_id"));
            return order == null ? ShopServer.message(10070, "Order not found") : ShopServer.ok(details(s, order));
        }));
        s.on("/api/customer/order/ordercancel", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject order = order(s, customer, c.form("order_id"));
            if (order == null) {
                return ShopServer.message(10070, "Order not found");
            } else if (!order.get("app_order_status_id").getAsString().equals("1")) {
                return ShopServer.message(10071, "This order can no longer be cancelled");
            }
            order.addProperty("app_order_status_id", "5");
            order.addProperty("cancel_comment", c.form("comment"));
            return ShopServer.message(200, "Order cancelled");
        }));
        // the app rates without its token: the order id alone names the order
        s.on("/api/customer/order/rate", c -> {
            JsonObject order = s.find("orders", "order_id", c.form("order_id"));
            if (order == null || !order.get("app_order_status_id").getAsString().equals("4")) {
                return ShopServer.message(10072, "Only delivered orders can be rated");
            }
            order.addProperty("order_rating", c.form("order_rating"));
            order.addProperty("driver_rating", c.form("driver_rating"));
            return ShopServer.message(200, "Thank you for rating");
        });
        s.on("/api/customer/return/ReturnProducts", c -> ShopServer.signedIn(s, c, customer -> returnProduct(s, c, customer)));
        s.on("/api/customer/return/userReturns", c -> ShopServer.signedIn(s, c, customer -> {
            JsonArray returns = new JsonArray();
            for (JsonObject r : ShopServer.page(AccountRoutes.mine(s, "returns", customer), c.query("page"))) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"return_id", "order_id", "return_status_id", "date_added"}) {
                    row.add(key, r.get(key));
                }
                row.add("store_name", s.find("orders", "order_id", r.get("order_id").getAsString()).get("store_name"));
                returns.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("returns", returns);
            return ShopServer.ok(data);
        }));
        s.on("/api/customer/return/returnDetail", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject r = s.find("returns", "return_id", String.valueOf(c.query("return_id")));
            if (r == null || !r.get("customer_id").equals(customer.get("customer_id"))) {
                return ShopServer.message(10073, "Return not found");
            }
            JsonObject order = s.find("orders", "order_id", r.get("order_id").getAsString());
            JsonObject info = new JsonObject();
            info.add("order_id", order.get("order_id"));
            info.add("store_name", order.get("store_name"));
            JsonObject data = r.deepCopy();
            data.add("order_info", info);
            return ShopServer.ok(data);
        }));
    }

    /** The customer's placed order with this id, or null. */
    private static JsonObject order(ShopServer s, JsonObject customer, String orderId) {
        JsonObject order = s.find("orders", "order_id", String.valueOf(orderId));
        return order != null && order.get("customer_id").equals(customer.get("customer_id"))
                && !order.get("missing").getAsBoolean() ? order : null;
    }

    private static Object orders(ShopServer s, ShopServer.Call c, JsonObject customer) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray("orders")) {
            String id = e.getAsJsonObject().get("order_id").getAsString();
            if (order(s, customer, id) != null) {
                mine.add(e.getAsJsonObject());
            }
        }
        mine.sort(Comparator.comparing((JsonObject o) -> o.get("date_added").getAsString() + " " + o.get("time_added").getAsString())
                .thenComparing(o -> Integer.parseInt(o.get("order_id").getAsString())).reversed());
        JsonArray orders = new JsonArray();
        for (JsonObject order : ShopServer.page(mine, c.query("page"))) {
            JsonObject row = new JsonObject();
            for (String key : new String[]{"order_id", "store_name", "date_added", "time_added", "shipping_method", "app_order_status_id"}) {
                row.add(key, order.get(key));
            }
            row.add("eta_date", order.get("delivery_date"));
            row.add("eta_time", order.get("delivery_timeslot"));
            if (order.has("delivered_date")) {
                row.add("delivered_date", order.get("delivered_date"));
                row.add("delivered_time", order.get("delivered_time"));
            }
            row.addProperty("products", order.getAsJsonArray("products").size());
            row.addProperty("sub_total", CartRoutes.money(s, order.get("sub_total").getAsDouble()));
            row.addProperty("shipping_charge", order.get("shipping_charge").getAsDouble() == 0 ? "0" : CartRoutes.money(s, order.get("shipping_charge").getAsDouble()));
            row.addProperty("total", CartRoutes.money(s, order.get("total").getAsDouble()));
            row.add("left_symbol_currency", s.data.getAsJsonObject("settings").get("left_symbol_currency"));
            orders.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return ShopServer.ok(data);
    }

    private static JsonObject details(ShopServer s, JsonObject order) {
        JsonObject data = new JsonObject();
        for (String key : new String[]{"order_id", "store_name", "payment_method", "shipping_name", "shipping_building_name",
                "shipping_flat_number", "shipping_city", "app_order_status_id", "delivery_timeslot"}) {
            data.add(key, order.get(key));
        }
        boolean delivered = order.get("app_order_status_id").getAsString().equals("4");
        data.addProperty("date_added", order.get("date_added").getAsString() + " " + order.get("time_added").getAsString());
        data.add("delivery_date_formated", order.get("delivery_date"));
        data.addProperty("comment", order.has("comment") ? order.get("comment").getAsString() : "");
        data.addProperty("payment_text", "Amount payable");
        data.addProperty("is_edited", false);
        data.addProperty("can_return", delivered);
        data.addProperty("total", CartRoutes.money(s, order.get("total").getAsDouble()));
        data.addProperty("newTotal", CartRoutes.money(s, order.get("discount").getAsDouble()));
        if (delivered) {
            data.add("delivered_date", order.get("delivered_date"));
            data.add("delivered_time", order.get("delivered_time"));
            // the app reads the text "null" as not rated yet
            data.addProperty("order_rating", order.has("order_rating") ? order.get("order_rating").getAsString() : "null");
            data.addProperty("driver_rating", order.has("driver_rating") ? order.get("driver_rating").getAsString() : "null");
        }
        JsonObject delivery = new JsonObject();
        if (order.has("driver")) {
            delivery.add("driver", order.get("driver"));
        }
        data.add("delivery_data", delivery);
        JsonArray products = new JsonArray();
        int quantity = 0;
        for (JsonElement e : order.getAsJsonArray("products")) {
            JsonObject line = e.getAsJsonObject();
            JsonObject product = new JsonObject();
            for (String key : new String[]{"product_id", "name", "image", "unit"}) {
                product.add(key, line.get(key));
            }
            product.addProperty("quantity", line.get("quantity").getAsString());
            product.addProperty("price", CartRoutes.money(s, line.get("price").getAsDouble()));
            product.addProperty("total", CartRoutes.money(s, line.get("total").getAsDouble()));
            product.addProperty("deal_text", "");
            JsonObject r = productReturn(s, order, line.get("product_id").getAsString());
            product.addProperty("return_id", r == null ? "" : r.get("return_id").getAsString());
            product.addProperty("return_status", r == null ? "" : returnStatusName(s, r.get("return_status_id").getAsString()));
            products.add(product);
            quantity += line.get("quantity").getAsInt();
        }
        data.add("products", products);
        data.add("real_order", products);
        data.addProperty("total_quantity", String.valueOf(quantity));
        data.addProperty("original_total_quantity", String.valueOf(quantity));
        data.add("original_total", data.get("total"));
        JsonArray totals = new JsonArray();
        totals.add(total("sub_total", "Sub-Total", CartRoutes.money(s, order.get("sub_total").getAsDouble())));
        totals.add(total("shipping", order.get("shipping_method").getAsString(), CartRoutes.money(s, order.get("shipping_charge").getAsDouble())));
        if (order.get("discount").getAsDouble() > 0) {
            totals.add(total("discount", "Discount", CartRoutes.money(s, -order.get("discount").getAsDouble())));
        }
        totals.add(total("total", "Total", CartRoutes.money(s, order.get("total").getAsDouble())));
        data.add("totals", totals);
        return data;
    }

    /** One totals entry as the app reads it: {code: {title, text}}. */
    private static JsonObject total(String code, String title, String text) {
        JsonObject value = new JsonObject();
        value.addProperty("title", title);
        value.addProperty("text", text);
        JsonObject entry = new JsonObject();
        entry.add(code, value);
        return entry;
    }

    private static Object returnProduct(ShopServer s, ShopServer.Call c, JsonObject customer) {
        JsonObject order = order(s, customer, c.form("order_id"));
        if (order == null || !order.get("app_order_status_id").getAsString().equals("4")) {
            return ShopServer.message(10074, "Only delivered orders can be returned");
        }
        JsonObject line = null;
        for (JsonElement e : order.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("product_id").getAsString().equals(c.form("product_id"))) {
                line = e.getAsJsonObject();
            }
        }
        String reason = null;
        for (JsonElement e : s.data.getAsJsonObject("settings").getAsJsonArray("return_reasons")) {
            if (e.getAsJsonObject().get("return_reason_id").getAsString().equals(c.form("return_reason_id"))) {
                reason = e.getAsJsonObject().get("name").getAsString();
            }
        }
        int quantity = Integer.parseInt(c.form("quantity"));
        if (line == null || quantity < 1 || quantity > line.get("quantity").getAsInt()) {
            return ShopServer.message(10075, "This product can not be returned");
        } else if (productReturn(s, order, c.form("product_id")) != null) {
            return ShopServer.message(10076, "This product is already returned");
        } else if (reason == null) {
            return ShopServer.message(10077, "Please choose a reason");
        }
        JsonArray returns = s.data.getAsJsonArray("returns");
        JsonObject r = new JsonObject();
        r.addProperty("return_id", String.valueOf(returns.size() + 1));
        r.add("customer_id", customer.get("customer_id"));
        r.add("order_id", order.get("order_id"));
        r.add("product_id", line.get("product_id"));
        r.add("product", line.get("name"));
        r.add("unit", line.get("unit"));
        r.add("image", line.get("image"));
        r.addProperty("quantity", String.valueOf(quantity));
        r.addProperty("opened", "1".equals(c.form("opened")) ? "Yes" : "No");
        r.addProperty("return_reason_id", c.form("return_reason_id"));
        r.addProperty("reason", reason);
        r.addProperty("comment", c.form("comment"));
        r.addProperty("return_status_id", "1");
        r.addProperty("date_added", LocalDate.now().toString());
        returns.add(r);
        return ShopServer.message(200, "Return requested");
    }

    /** The return of this product of the order, or null. */
    private static JsonObject productReturn(ShopServer s, JsonObject order, String productId) {
        for (JsonElement e : s.data.getAsJsonArray("returns")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("order_id").equals(order.get("order_id")) && r.get("product_id").getAsString().equals(productId)) {
                return r;
            }
        }
        return null;
    }

    private static String returnStatusName(ShopServer s, String statusId) {
        for (JsonElement e : s.data.getAsJsonObject("settings").getAsJsonArray("return_statuses")) {
            if (e.getAsJsonObject().get("return_status_id").getAsString().equals(statusId)) {
                return e.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }
}
