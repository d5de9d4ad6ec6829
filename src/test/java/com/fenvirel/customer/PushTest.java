/*
 * Exercises the push path: a new device token reaching the server, notifications built from data
 * messages, and taps on those notifications being routed through WelcomeScreen to the linked
 * screen. Messages are handed to the app with FirebaseMessaging.deliver and deliverNewToken, and
 * the notifications posted are read back from the shadow NotificationManager. Because every test
 * cancels all notifications before a delivery, the first posted notification is always the one
 * under test.
 */
package com.fenvirel.customer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.fenvirel.customer.util.ConstantAndFunctions;
import com.fenvirel.customer.util.PreferenceManager;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

public class PushTest extends ShopTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Index 0 is the notification just posted, because callers cancel all notifications before
     * each delivery.
     */
    private Notification shown() {
        return Shadows.shadowOf(notifications()).getAllNotifications().get(0);
    }

    @Test
    public void newTokenReachesTheServerForTheSignedInCustomer() throws Exception {
        // Adds customer 910 to the server's data and signs in as that customer, so the token
        // upload is attributed to them.
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", "910");
        server.data.getAsJsonArray("customers").add(customer);
        ConstantAndFunctions.writeToFile(app.getFilesDir().toString(), 1, server.issueToken("910"));

        String token = FirebaseMessaging.deliverNewToken(app);
        // The upload is asynchronous, so this polls until device_id appears on that customer's
        // object.
        waitFor(() -> customer.has("device_id"));
        assertEquals(token, customer.get("device_id").getAsString());
    }

    @Test
    public void messageLinksOpenTheirScreenThroughWelcomeScreen() throws Exception {
        String[][] links = {{"fenvirel://order?order_id=7", "OrderDetailsActivity"},
                {"fenvirel://product?store_id=1&store_product_id=1001", "ProductDetailsActivity"},
                {"fenvirel://cart", "MyCartActivity"}};
        // Marks the launch as not the first and stores a location in both the preferences and file
        // index 0. This lets WelcomeScreen go past its first-launch steps. opened() still walks
        // through the location and store screens if they are started.
        new PreferenceManager(app).setFirstTimeLaunch(false);
        app.getSharedPreferences("storeHomePref", Context.MODE_PRIVATE).edit().putString("latlong", "-1.2864,36.8172").apply();
        ConstantAndFunctions.writeToFile(app.getFilesDir().toString(), 0, "-1.2864,36.8172");
        for (String[] link : links) {
            Map<String, String> data = new HashMap<>();
            data.put("title", "News");
            data.put("body", "About " + link[1]);
            data.put("click_action", link[0]);
            notifications().cancelAll();
            FirebaseMessaging.deliver(app, new RemoteMessage(data));
            Notification shown = shown();
            assertEquals("About " + link[1], shown.extras.getString(NotificationCompat.EXTRA_TEXT));

            // The notification's PendingIntent always targets WelcomeScreen, and the link travels
            // inside that Intent.
            Intent opened = Shadows.shadowOf(shown.contentIntent).getSavedIntent();
            assertEquals(WelcomeScreen.class.getName(), opened.getComponent().getClassName());
            Robolectric.buildActivity(WelcomeScreen.class, opened).setup();
            waitFor(() -> opened("com.fenvirel.customer." + link[1]));
        }
    }

    @Test
    public void messageWhoseImageCannotBeLoadedIsShownWithoutIt() {
        // Each case points one or both image keys at an address the test expects to fail. The
        // notification must still be shown with its body text.
        for (String[] images : new String[][]{{"bigPicture"}, {"largeIcon"}, {"bigPicture", "largeIcon"}}) {
            Map<String, String> data = new HashMap<>();
            data.put("title", "News");
            data.put("body", "Fresh mangoes");
            for (String image : images) {
                data.put(image, "http://127.0.0.1:1/mango.png");
            }
            notifications().cancelAll();
            FirebaseMessaging.deliver(app, new RemoteMessage(data));
            assertEquals("Fresh mangoes", shown().extras.getString(NotificationCompat.EXTRA_TEXT));
        }
    }

    // Follows the screens started so far, as the app starts them, until one is the given screen.
    private boolean opened(String screen) {
        Intent started;
        // getNextStartedActivity removes each Intent it returns, so screens passed over here are
        // not seen again.
        while ((started = Shadows.shadowOf(app).getNextStartedActivity()) != null) {
            String name = started.getComponent().getClassName();
            if (name.equals(screen)) {
                return true;
            }
            // EnterLocationActivity and StoreListActivity are built so that they in turn start the
            // screen after them. Their Intents show up on a later loop or a later poll.
            if (name.equals(EnterLocationActivity.class.getName())) {
                Robolectric.buildActivity(EnterLocationActivity.class, started).setup();
            } else if (name.equals(StoreListActivity.class.getName())) {
                Robolectric.buildActivity(StoreListActivity.class, started).setup();
            }
        }
        // Returning false lets waitFor run the looper and call again, which picks up screens
        // started in the meantime.
        return false;
    }
}
