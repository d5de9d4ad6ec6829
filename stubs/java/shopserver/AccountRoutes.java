package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Part of the shop server replacement.
 * Account area of a signed-in customer: profile, wallet credits (data.credits), reward points
 * (data.rewards; the balance is the customer's user_rewards_available) and saved addresses
 * (data.addresses; the customer's address_id is the default one). Entries name their customer
 * by customer_id.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(ShopServer s) {
        s.on("/api/customer/account/userdetails", c -> ShopServer.signedIn(s, c, customer ->
                c.method.equals("PUT") ? editDetails(s, c, customer) : ShopServer.ok(AuthRoutes.withoutPassword(customer))));
        s.on("/api/customer/account/userCash", c -> ShopServer.signedIn(s, c, customer -> cash(s, c, customer)));
        s.on("/api/customer/account/userRewards", c -> ShopServer.signedIn(s, c, customer -> rewards(s, c, customer)));
        s.on("/api/customer/address/alladdress", c -> ShopServer.signedIn(s, c, customer -> allAddresses(s, c, customer)));
        s.on("/api/customer/address/address", c -> ShopServer.signedIn(s, c, customer -> address(s, c, customer)));
        s.on("/api/customer/address/makedefaultaddress", c -> ShopServer.signedIn(s, c, customer -> {
            JsonObject address = owned(s, customer, c.form("address_id"));
            if (address == null) {
                return ShopServer.message(10050, "Address not found");
            }
            customer.addProperty("address_id", address.get("address_id").getAsString());
            return ShopServer.message(200, "Default address changed");
        }));
    }

    private static Object editDetails(ShopServer s, ShopServer.Call c, JsonObject customer) {
        String email = c.form("email");
        String telephone = c.form("telephone");
        if (c.form("dob") == null || c.form("dob").isEmpty()) {
            return ShopServer.message(10030, "Please select date of birth");
        }
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return ShopServer.message(10031, "E-Mail Address does not appear to be valid!");
        }
        JsonObject holder = s.find("customers", "telephone", telephone);
        if (holder != null && holder != customer) {
            return ShopServer.message(10032, "Telephone number is already registered!");
        }
        for (String key : new String[]{"firstname", "lastname", "email", "telephone", "dob", "gender"}) {
            customer.addProperty(key, c.form(key) == null ? "" : c.form(key));
        }
        return ShopServer.ok(AuthRoutes.withoutPassword(customer));
    }

    /** Page "page" (from 1) of the customer's wallet credits, newest first, and the balance. */
    private static Object cash(ShopServer s, ShopServer.Call c, JsonObject customer) {
        List<JsonObject> credits = mine(s, "credits", customer);
        double total = 0;
        JsonArray page = new JsonArray();
        for (JsonObject credit : credits) {
            total += credit.get("amount").getAsDouble();
        }
        for (JsonObject credit : ShopServer.page(credits, c.query("page"))) {
            double amount = credit.get("amount").getAsDouble();
            JsonObject row = new JsonObject();
            row.add("customer_credit_id", credit.get("customer_credit_id"));
            row.add("description", credit.get("description"));
            row.add("date_added", credit.get("date_added"));
            row.addProperty("plain_amount", String.format(Locale.ROOT, "%.2f", amount));
            row.addProperty("amount", CartRoutes.money(s, amount));
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("credits", page);
        data.addProperty("credit_total", String.valueOf(credits.size()));
        data.addProperty("plain_total", String.format(Locale.ROOT, "%.2f", total));
        data.addProperty("total", CartRoutes.money(s, total));
        return ShopServer.ok(data);
    }

    /** Page "page" (from 1) of the customer's reward entries, newest first, and the balance. */
    private static Object rewards(ShopServer s, ShopServer.Call c, JsonObject customer) {
        List<JsonObject> rewards = mine(s, "rewards", customer);
        JsonArray page = new JsonArray();
        for (JsonObject reward : ShopServer.page(rewards, c.query("page"))) {
            JsonObject row = new JsonObject();
            row.add("date_added", reward.get("date_added"));
            row.add("description", reward.get("description"));
            row.add("order_id", reward.get("order_id"));
            row.addProperty("points", reward.get("points").getAsString());
            row.addProperty("plain_points", reward.get("points").getAsString());
            page.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("rewards", page);
        data.addProperty("reward_total", String.valueOf(rewards.size()));
        data.addProperty("user_rewards_available",
                customer.has("user_rewards_available") ? customer.get("user_rewards_available").getAsInt() : 0);
        return ShopServer.ok(data);
    }

    /**
     * The customer's addresses, the default first. Given a location "lat,long" as zipcode, those
     * that no store serving that location delivers to are listed apart as non_delivery_addresses.
     */
    private static Object allAddresses(ShopServer s, ShopServer.Call c, JsonObject customer) {
        double[] at = StoreRoutes.latLong(c.query("zipcode"));
        JsonArray delivery = new JsonArray();
        JsonArray other = new JsonArray();
        List<JsonObject> addresses = mine(s, "addresses", customer);
        addresses.sort((a, b) -> Boolean.compare(!a.get("address_id").equals(customer.get("address_id")),
                !b.get("address_id").equals(customer.get("address_id"))));
        for (JsonObject address : addresses) {
            JsonObject row = address.deepCopy();
            row.remove("customer_id");
            (at == null || sharedStore(s, at, address) ? delivery : other).add(row);
        }
        JsonObject data = new JsonObject();
        data.add("delivery_addresses", delivery);
        data.add("non_delivery_addresses", other);
        return ShopServer.ok(data);
    }

    /** POST adds, PUT edits and DELETE removes the address given by address_id. */
    private static Object address(ShopServer s, ShopServer.Call c, JsonObject customer) {
        if (c.method.equals("POST")) {
            int next = 1;
            for (JsonElement e : s.data.getAsJsonArray("addresses")) {
                next = Math.max(next, e.getAsJsonObject().get("address_id").getAsInt() + 1);
            }
            JsonObject address = new JsonObject();
            address.addProperty("address_id", String.valueOf(next));
            address.add("customer_id", customer.get("customer_id"));
            fill(address, c);
            s.data.getAsJsonArray("addresses").add(address);
            JsonObject answer = ShopServer.message(200, "Added successfully");
            JsonObject data = new JsonObject();
            data.addProperty("address_id", String.valueOf(next));
            answer.add("data", data);
            return answer;
        }
        JsonObject address = owned(s, customer, c.query("address_id"));
        if (address == null) {
            return ShopServer.message(10050, "Address not found");
        }
        if (c.method.equals("DELETE")) {
            s.data.getAsJsonArray("addresses").remove(address);
            if (customer.has("address_id") && customer.get("address_id").equals(address.get("address_id"))) {
                customer.remove("address_id");
            }
            return ShopServer.message(200, "Deleted successfully");
        }
        fill(address, c);
        return ShopServer.message(200, "Edited successfully");
    }

    /** Sets the address fields from the form; the name is kept as "Title. Name". */
    private static void fill(JsonObject address, ShopServer.Call c) {
        String type = c.form("address_type") == null ? "" : c.form("address_type");
        address.addProperty("name", c.form("name_title") + ". " + c.form("name"));
        address.addProperty("address_type", type.isEmpty() ? "" : type.substring(0, 1).toUpperCase(Locale.ROOT) + type.substring(1));
        address.addProperty("building_name", c.form("address_street"));
        address.addProperty("flat_number", c.form("flat_number"));
        address.addProperty("landmark", c.form("landmark"));
        address.addProperty("zipcode", c.form("zipcode"));
        address.addProperty("city", "");
        address.addProperty("city_id", "");
        address.addProperty("latitude", c.form("latitude"));
        address.addProperty("longitude", c.form("longitude"));
    }

    /** The customer's saved address with this id, or null. */
    static JsonObject owned(ShopServer s, JsonObject customer, String addressId) {
        JsonObject address = s.find("addresses", "address_id", String.valueOf(addressId));
        return address != null && address.get("customer_id").equals(customer.get("customer_id")) ? address : null;
    }

    /** The entries of data[list] that belong to the customer, newest (last added) first. */
    static List<JsonObject> mine(ShopServer s, String list, JsonObject customer) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("customer_id").equals(customer.get("customer_id"))) {
                found.add(0, e.getAsJsonObject());
            }
        }
        return found;
    }

    /** Whether one store delivers both to the location and to the address. */
    private static boolean sharedStore(ShopServer s, double[] at, JsonObject address) {
        double[] to = StoreRoutes.latLong(address.get("latitude").getAsString() + "," + address.get("longitude").getAsString());
        for (JsonElement e : s.data.getAsJsonArray("stores")) {
            if (StoreRoutes.delivers(e.getAsJsonObject(), at) && StoreRoutes.delivers(e.getAsJsonObject(), to)) {
                return true;
            }
        }
        return false;
    }
}
