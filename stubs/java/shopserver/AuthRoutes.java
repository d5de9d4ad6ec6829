package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Part of the shop server replacement.
 * Sign-in area: access tokens issued by this server, kept in ShopServer.tokens; sign-in and
 * sign-up by one-time code or password; forgot password; phone number change. No SMS is sent:
 * each code is printed on the console and kept in data["codes"] by phone number.
 */
public final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private AuthRoutes() {
    }

    static void register(ShopServer s) {
        s.data.add("codes", new JsonObject());
        // A known customer's token is swapped for a new one; the old token stops working.
        s.on("/api/customer/login/newAccessToken", c -> ShopServer.signedIn(s, c, customer -> {
            s.tokens.remove(c.bearer());
            JsonObject answer = ShopServer.message(200, "Success");
            answer.addProperty("token", s.issueToken(customer.get("customer_id").getAsString()));
            return answer;
        }));
        // "phone" holds a mobile number or an email; the code goes to the customer's number.
        s.on("/api/customer/login/loginByOtp", c -> {
            String phone = c.form("phone");
            JsonObject customer = s.find("customers", "telephone", phone);
            if (customer == null) {
                customer = s.find("customers", "email", phone);
            }
            if (customer == null) {
                return ShopServer.message(10026, "No account with this number or email, please sign up");
            }
            sendCode(s, customer.get("telephone").getAsString());
            JsonObject data = new JsonObject();
            data.add("customer_id", customer.get("customer_id"));
            return ShopServer.ok(data);
        });
        s.on("/api/customer/login/loginVerifyOtp", c -> {
            JsonObject customer = s.find("customers", "customer_id", c.form("customer_id"));
            if (customer == null || !takeCode(s, customer.get("telephone").getAsString(), c.form("otp"))) {
                return ShopServer.message(10021, "Invalid OTP");
            }
            return signedIn(s, customer);
        });
        s.on("/api/customer/signup/signupByOtp", c -> {
            if (registered(s, c)) {
                return ShopServer.message(10032, "User with phone number already exists");
            }
            sendCode(s, c.form("telephone"));
            return ShopServer.ok(new JsonObject());
        });
        s.on("/api/customer/signup/signupVerifyOtp", c -> {
            if (registered(s, c)) {
                return ShopServer.message(10032, "User with phone number already exists");
            }
            if (!takeCode(s, c.form("telephone"), c.form("signup_otp"))) {
                return ShopServer.message(10021, "Invalid OTP");
            }
            return signedIn(s, newCustomer(s, c));
        });
        s.on("/api/customer/signup", c -> {
            if (registered(s, c)) {
                return ShopServer.message(10032, "Warning: E-Mail Address or telephone is already registered!");
            }
            newCustomer(s, c).addProperty("password", c.form("password"));
            return ShopServer.message(200, "Your account has been created, please log in");
        });
        s.on("/api/customer/login", c -> {
            JsonObject customer = s.find("customers", "email", c.form("username"));
            JsonElement password = customer == null ? null : customer.get("password");
            if (password == null || !password.getAsString().equals(c.form("password"))) {
                return ShopServer.message(10021, "Warning: No match for E-Mail Address and/or Password.");
            }
            return signedIn(s, customer);
        });
        s.on("/api/customer/login/forgotPassword", c -> {
            if (s.find("customers", "email", c.form("email")) == null) {
                return ShopServer.message(10027, "Warning: The E-Mail Address was not found in our records, please try again!");
            }
            return ShopServer.message(200, "A new password has been sent to your e-mail address.");
        });
        s.on("/api/customer/account/sendphonenumberotp", c -> ShopServer.signedIn(s, c, customer -> {
            if (s.find("customers", "telephone", c.form("new_phone")) != null) {
                return ShopServer.message(10032, "User with phone number already exists");
            }
            sendCode(s, c.form("new_phone"));
            return ShopServer.ok(new JsonObject());
        }));
        s.on("/api/customer/account/verifyphonenumberotp", c -> ShopServer.signedIn(s, c, customer -> {
            if (!takeCode(s, c.form("new_phone"), c.form("otp"))) {
                return ShopServer.message(10021, "Invalid OTP");
            }
            customer.addProperty("telephone", c.form("new_phone"));
            return ShopServer.ok(withoutPassword(customer));
        }));
        // The location the customer chose, given back by account/userdetails as the last order's.
        s.on("/api/customer/account/UserLocation", c -> ShopServer.signedIn(s, c, customer -> {
            customer.addProperty("last_order_location", c.form("latitude") + "," + c.form("longitude"));
            customer.addProperty("last_order_address", c.form("location"));
            customer.addProperty("last_order_streetname", c.form("street_address"));
            return ShopServer.ok(new JsonObject());
        }));
    }

    /** The code last sent to this phone number and not used yet, or null. */
    public static String lastCode(ShopServer s, String phone) {
        synchronized (s) {
            JsonElement code = s.data.getAsJsonObject("codes").get(phone);
            return code == null ? null : code.getAsString();
        }
    }

    private static void sendCode(ShopServer s, String phone) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        s.data.getAsJsonObject("codes").addProperty(phone, code);
        System.out.println("SMS to " + phone + ": your verification code is " + code);
    }

    /** True when the code is the one sent to the phone; a right code is used up. */
    private static boolean takeCode(ShopServer s, String phone, String code) {
        if (phone == null || code == null || !code.equals(lastCode(s, phone))) {
            return false;
        }
        s.data.getAsJsonObject("codes").remove(phone);
        return true;
    }

    /** Whether a customer has the form's telephone or (non-empty) email. */
    private static boolean registered(ShopServer s, ShopServer.Call c) {
        String email = c.form("email");
        return s.find("customers", "telephone", c.form("telephone")) != null
                || email != null && !email.isEmpty() && s.find("customers", "email", email) != null;
    }

    private static JsonObject newCustomer(ShopServer s, ShopServer.Call c) {
        int id = s.data.getAsJsonArray("customers").size() + 1;
        while (s.find("customers", "customer_id", String.valueOf(id)) != null) {
            id++;
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", String.valueOf(id));
        for (String key : new String[]{"firstname", "lastname", "email", "telephone"}) {
            customer.addProperty(key, c.form(key));
        }
        customer.addProperty("user_rewards_available", 0);
        for (String key : new String[]{"dob", "gender", "last_order_location", "last_order_address", "last_order_streetname"}) {
            customer.addProperty(key, "");
        }
        s.data.getAsJsonArray("customers").add(customer);
        return customer;
    }

    /** {"status": 200, "token": new token, "data": the customer}. */
    private static JsonObject signedIn(ShopServer s, JsonObject customer) {
        JsonObject answer = ShopServer.ok(withoutPassword(customer));
        answer.addProperty("token", s.issueToken(customer.get("customer_id").getAsString()));
        return answer;
    }

    /** The customer as the app reads it, without the password. */
    static JsonObject withoutPassword(JsonObject customer) {
        JsonObject copy = customer.deepCopy();
        copy.remove("password");
        return copy;
    }
}
