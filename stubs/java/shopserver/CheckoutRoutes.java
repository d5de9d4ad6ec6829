package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the shop server replacement.
 * Checkout area: the signed-in customer's cart (CartRoutes.cart) grouped by store with each store's
 * shipping methods (flat.flat at the store's cost_of_delivery on a picked date and slot,
 * express.express at twice that within delivery_time_diff minutes), delivery dates and slots,
 * payment methods (data.payment_methods), and orders. Orders are kept in data.orders, one per
 * store of the cart, all of a checkout sharing one reference_number. /api/customer/order (cash on
 * delivery) places them and empties the cart; missingOrder (paying online) makes "missing", that is
 * unpaid, orders and keeps the cart. No payment ever arrives here: M-Pesa answers unpaid.
 */
final class CheckoutRoutes {
    private static final String[] SLOTS = {"09:00 - 12:00", "12:00 - 15:00", "15:00 - 18:00"};
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    private static final DateTimeFormatter SHOWN_DATE = DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH);

    private CheckoutRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/stores/storeshippingmethods", c -> ShopServer.signedIn(s, c, customer -> shippingMethods(s, c, customer)));
        s.on("/api/customer/checkout/DeliveryTimeslot", c -> ShopServer.signedIn(s, c, customer -> timeslots(s, c)));
        s.on("/api/customer/checkout/paymentmethods", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject data = new JsonObject();
            data.add("payment_methods", s.data.get("payment_methods"));
            return ShopServer.ok(data);
        }));
        s.on("/api/customer/order", c -> ShopServer.signedIn(s, c, customer -> order(s, c, customer, true)));
        s.on("/api/customer/order/missingOrder", c -> ShopServer.signedIn(s, c, customer -> order(s, c, customer, false)));
        s.on("/api/customer/order/orderStatusByReferenceId", c -> ShopServer.signedIn(s, c, customer -> {
            String reference = c.form("order_reference_number");
            for (JsonElement e : s.data.getAsJsonArray("orders")) {
                JsonObject order = e.getAsJsonObject();
                if (order.get("reference_number").getAsString().equals(reference) && order.get("customer_id").equals(customer.get("customer_id"))) {
                    JsonObject data = new JsonObject();
                    data.addProperty("status", !order.get("missing").getAsBoolean());
                    return ShopServer.ok(data);
                }
            }
            return ShopServer.message(10070, "Order not found");
        }));
        s.on("/api/customer/payment/mpesaConfirm", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject response = new JsonObject();
            response.addProperty("errorMessage", "The M-Pesa payment was not made");
            JsonObject data = new JsonObject();
            data.addProperty("status", false);
            data.add("response", response);
            return ShopServer.ok(data);
        }));
        s.on("/api/customer/payment/mpesaComplete", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject data = new JsonObject();
            data.addProperty("status", false);
            data.addProperty("error", "The M-Pesa payment was not received");
            return ShopServer.ok(data);
        }));
    }

    /** The cart's lines grouped by store id, in the order they were added. */
    private static Map<String, JsonArray> storeLines(ShopServer s, JsonObject cart) {
        Map<String, JsonArray> stores = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : cart.getAsJsonObject("lines").entrySet()) {
            JsonObject product = s.find("products", "product_store_id", e.getKey());
            int quantity = e.getValue().getAsJsonObject().get("quantity").getAsInt();
            double price = CartRoutes.price(product);
            JsonObject line = new JsonObject();
            for (String key : new String[]{"product_id", "product_store_id", "store_id", "name", "image", "unit"}) {
                line.add(key, product.get(key));
            }
            line.addProperty("quantity", quantity);
            line.addProperty("price", price);
            line.addProperty("total", price * quantity);
            stores.computeIfAbsent(product.get("store_id").getAsString(), k -> new JsonArray()).add(line);
        }
        return stores;
    }

    private static Object shippingMethods(ShopServer s, ShopServer.Call c, JsonObject customer) {
        JsonObject cart = CartRoutes.cart(s, c);
        if (cart.getAsJsonObject("lines").size() == 0) {
            return ShopServer.message(10013, "Your cart is empty");
        }
        if (AccountRoutes.owned(s, customer, c.query("shipping_address_id")) == null) {
            return ShopServer.message(10050, "Address not found");
        }
        JsonObject stores = new JsonObject();
        for (Map.Entry<String, JsonArray> e : storeLines(s, cart).entrySet()) {
            JsonObject store = s.find("stores", "store_id", e.getKey());
            JsonArray products = new JsonArray();
            int quantity = 0;
            for (JsonElement line : e.getValue()) {
                JsonObject product = line.getAsJsonObject().deepCopy();
                quantity += product.get("quantity").getAsInt();
                product.addProperty("price", CartRoutes.money(s, product.get("price").getAsDouble()));
                product.addProperty("total", CartRoutes.money(s, product.get("total").getAsDouble()));
                products.add(product);
            }
            JsonArray methods = new JsonArray();
            for (String code : new String[]{"flat.flat", "express.express"}) {
                int cost = shippingCost(store, code);
                JsonObject method = new JsonObject();
                method.addProperty("code", code);
                method.addProperty("title", shippingTitle(code));
                method.addProperty("cost", cost);
                method.addProperty("actual_cost", cost);
                method.addProperty("text", CartRoutes.money(s, cost));
                methods.add(method);
            }
            JsonObject group = new JsonObject();
            group.add("products", products);
            group.add("shipping_methods", methods);
            group.add("store", store);
            group.addProperty("quantity", quantity);
            stores.add(e.getKey(), group);
        }
        double[] t = CartRoutes.totals(s, cart);
        double pay = t[0] - t[2] - t[3];
        JsonObject data = new JsonObject();
        data.addProperty("cart_total", pay);
        data.addProperty("cart_total_text", CartRoutes.money(s, pay));
        data.addProperty("cart_original_total", pay);
        data.addProperty("cart_saving_total", t[1] + t[2] + t[3]);
        data.addProperty("cart_saving_total_text", CartRoutes.money(s, t[1] + t[2] + t[3]));
        data.add("shipping_methods", stores);
        return ShopServer.ok(data);
    }

    /** Express: its delivery time; other methods: the next number_of_days_front dates and their slots. */
    private static Object timeslots(ShopServer s, ShopServer.Call c) {
        JsonObject store = s.find("stores", "store_id", c.query("store_id"));
        if (store == null) {
            return ShopServer.message(10006, "Store Data empty");
        }
        JsonObject data = new JsonObject();
        data.add("store", store);
        if ("express.express".equals(c.query("shipping_method"))) {
            data.addProperty("delivery_timeslot", "Within " + store.get("delivery_time_diff").getAsString() + " minutes");
            return ShopServer.ok(data);
        }
        JsonArray dates = new JsonArray();
        JsonArray shown = new JsonArray();
        JsonObject slots = new JsonObject();
        for (int i = 1; i <= store.get("number_of_days_front").getAsInt(); i++) {
            LocalDate day = LocalDate.now().plusDays(i);
            dates.add(day.format(DATE));
            shown.add(day.format(SHOWN_DATE));
            JsonArray daySlots = new JsonArray();
            for (String slot : SLOTS) {
                JsonObject timeslot = new JsonObject();
                timeslot.addProperty("timeslot", slot);
                daySlots.add(timeslot);
            }
            slots.add(day.format(DATE), daySlots);
        }
        data.add("dates", dates);
        data.add("formatted_dates", shown);
        data.add("timeslots", slots);
        return ShopServer.ok(data);
    }

    /**
     * Makes one order per store of the cart from the form's address_id, payment_method and
     * shipping_details ({store_id: {shipping_method, delivery_date, delivery_timeslot}}). The
     * cart's coupon and reward discount goes on the first store's order.
     */
    private static Object order(ShopServer s, ShopServer.Call c, JsonObject customer, boolean cashOnDelivery) {
        JsonObject cart = CartRoutes.cart(s, c);
        JsonObject address = AccountRoutes.owned(s, customer, c.form("address_id"));
        JsonObject payment = null;
        for (JsonElement e : s.data.getAsJsonArray("payment_methods")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(c.form("payment_method"))) {
                payment = e.getAsJsonObject();
            }
        }
        if (cart.getAsJsonObject("lines").size() == 0) {
            return ShopServer.message(10013, "Your cart is empty");
        } else if (address == null) {
            return ShopServer.message(10050, "Please add a delivery address");
        } else if (payment == null) {
            return ShopServer.message(10061, "Please select a payment method");
        }
        String details = c.form("shipping_details");
        JsonObject shipping = details == null ? new JsonObject() : new JsonParser().parse(details).getAsJsonObject();
        Map<String, JsonArray> stores = storeLines(s, cart);
        for (String storeId : stores.keySet()) {
            if (!shipping.has(storeId)) {
                return ShopServer.message(10060, "Please select delivery time slot");
            }
        }
        JsonArray orders = s.data.getAsJsonArray("orders");
        int next = 1;
        for (JsonElement e : orders) {
            next = Math.max(next, e.getAsJsonObject().get("order_id").getAsInt() + 1);
        }
        String reference = "REF" + next;
        LocalDateTime now = LocalDateTime.now();
        double[] t = CartRoutes.totals(s, cart);
        double discount = t[2] + t[3];
        double total = 0;
        for (Map.Entry<String, JsonArray> e : stores.entrySet()) {
            JsonObject store = s.find("stores", "store_id", e.getKey());
            JsonObject slot = shipping.getAsJsonObject(e.getKey());
            String code = slot.get("shipping_method").getAsString();
            double subTotal = 0;
            for (JsonElement line : e.getValue()) {
                subTotal += line.getAsJsonObject().get("total").getAsDouble();
            }
            int cost = shippingCost(store, code);
            JsonObject order = new JsonObject();
            order.addProperty("order_id", String.valueOf(next++));
            order.addProperty("reference_number", reference);
            order.add("customer_id", customer.get("customer_id"));
            order.add("store_id", store.get("store_id"));
            order.add("store_name", store.get("name"));
            order.addProperty("date_added", now.toLocalDate().toString());
            order.addProperty("time_added", now.format(DateTimeFormatter.ofPattern("HH:mm")));
            order.addProperty("app_order_status_id", "1");
            order.addProperty("missing", !cashOnDelivery);
            order.add("payment_code", payment.get("code"));
            order.add("payment_method", payment.get("title"));
            order.addProperty("shipping_code", code);
            order.addProperty("shipping_method", shippingTitle(code));
            order.addProperty("shipping_charge", cost);
            // express orders come today; the app sends their delivery time as the date too
            order.addProperty("delivery_date", code.equals("express.express") ? now.format(DATE) : slot.get("delivery_date").getAsString());
            order.add("delivery_timeslot", slot.get("delivery_timeslot"));
            order.add("address_id", address.get("address_id"));
            order.add("shipping_name", address.get("name"));
            order.add("shipping_building_name", address.get("building_name"));
            order.add("shipping_flat_number", address.get("flat_number"));
            order.add("shipping_city", address.get("city"));
            order.add("products", e.getValue());
            order.addProperty("sub_total", subTotal);
            order.addProperty("discount", discount);
            order.addProperty("total", subTotal + cost - discount);
            total += subTotal + cost - discount;
            discount = 0;
            orders.add(order);
        }
        if (cashOnDelivery) {
            CartRoutes.empty(cart);
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_reference_number", reference);
        data.addProperty("total", String.format(Locale.ROOT, "%.2f", total));
        data.addProperty("total_text", CartRoutes.money(s, total));
        JsonObject answer = ShopServer.message(200, cashOnDelivery ? "Order placed" : "Order awaits payment");
        answer.add("data", data);
        return answer;
    }

    private static int shippingCost(JsonObject store, String code) {
        int flat = store.get("cost_of_delivery").getAsInt();
        return code.equals("express.express") ? 2 * flat : flat;
    }

    private static String shippingTitle(String code) {
        return code.equals("express.express") ? "Express delivery" : "Home delivery";
    }
}
