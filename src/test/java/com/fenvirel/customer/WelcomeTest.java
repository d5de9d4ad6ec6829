/*
 * Drives the start-up flow from the welcome screen against the shop server and checks where it
 * leads. That is normally the location screen, and the maintenance or update screen when the admin
 * settings say so. Each test launches WelcomeScreen, taps through the slider or skips it, waits
 * until some screen has started, and then checks that screen's class with next. Settings and
 * routes that a test changes are restored in @After or finally, because the following tests use
 * the same server.
 */
package com.fenvirel.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.fenvirel.customer.fragment.PageFragment;

import com.fenvirel.customer.retrofit.GetDataService;
import com.fenvirel.customer.retrofit.RetrofitClientInstance;
import com.fenvirel.customer.util.ConstantAndFunctions;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import shopserver.ShopServer;

public class WelcomeTest extends ShopTestBase {

    @After
    public void settingsBack() {
        // With maintenance off and version 77 the flow reaches the location screen, while 78 opens
        // the update screen, as newerAppVersionOpensUpdateScreen shows.
        server.setSetting("config_maintenance", "0");
        server.setSetting("config_update_android", "77");
    }

    private static WelcomeScreen launch() {
        return Robolectric.buildActivity(WelcomeScreen.class).setup().get();
    }

    private static boolean started(WelcomeScreen welcome) {
        // peek leaves the intent in place, so next can still take it.
        return Shadows.shadowOf(welcome).peekNextStartedActivity() != null;
    }

    @Test
    public void firstLaunchShowsSliderThenLaterLaunchesGoStraightOn() throws Exception {
        WelcomeScreen welcome = launch();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((LinearLayout) welcome.findViewById(R.id.layoutDots)).getChildCount());
        TextView next = welcome.findViewById(R.id.btnShopNow);
        next.performClick();
        next.performClick();
        // Two taps move from page 0 to page 2, the last page, where the button reads Shop now and
        // skip is hidden.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Shop now", next.getText().toString());
        assertEquals(View.GONE, welcome.findViewById(R.id.btn_skip).getVisibility());
        next.performClick();
        waitFor(() -> started(welcome));
        next(welcome, EnterLocationActivity.class);

        WelcomeScreen again = launch();
        // The second launch has no slider at all, so what the first launch stored decides the
        // layout.
        assertNull(again.findViewById(R.id.view_pager));
        waitFor(() -> started(again));
        next(again, EnterLocationActivity.class);
    }

    @Test
    public void maintenanceOpensMaintenanceModeWhoseRetryGoesOnOnceItIsOff() throws Exception {
        server.setSetting("config_maintenance", "1");
        WelcomeScreen welcome = launch();
        welcome.findViewById(R.id.btn_skip).performClick();
        waitFor(() -> started(welcome));
        MaintenanceMode maintenance = next(welcome, MaintenanceMode.class);

        // A retry while maintenance is still on starts nothing once the progress dialog has
        // closed.
        maintenance.findViewById(R.id.btnTryAgain).performClick();
        waitFor(() -> !maintenance.progressDialog.isShowing());
        assertNull(Shadows.shadowOf(maintenance).peekNextStartedActivity());

        server.setSetting("config_maintenance", "0");
        maintenance.findViewById(R.id.btnTryAgain).performClick();
        waitFor(() -> Shadows.shadowOf(maintenance).peekNextStartedActivity() != null);
        next(maintenance, EnterLocationActivity.class);
    }

    @Test
    public void newerAppVersionOpensUpdateScreen() throws Exception {
        server.setSetting("config_update_android", "78");
        WelcomeScreen welcome = launch();
        welcome.findViewById(R.id.btn_skip).performClick();
        waitFor(() -> started(welcome));
        next(welcome, NewUpdateAvailable.class);
    }

    @Test
    public void storedTokenIsRefreshedBeforeTheSettings() throws Exception {
        JsonObject customer = new JsonObject();
        customer.addProperty("customer_id", "900");
        // Customer 900 must exist on the server for its token to be refreshed and for a device_id
        // to be stored on the customer.
        server.data.getAsJsonArray("customers").add(customer);
        String token = server.issueToken("900");
        WelcomeScreen welcome = launch();
        // Written after launch but before the skip tap, so the token is in place when the flow
        // past the slider starts.
        ConstantAndFunctions.writeToFile(WelcomeScreen.savePath, 1, token);
        welcome.findViewById(R.id.btn_skip).performClick();
        waitFor(() -> started(welcome));
        next(welcome, EnterLocationActivity.class);
        String refreshed = ConstantAndFunctions.readToFile(WelcomeScreen.savePath, 1);
        // The file now holds a new token that the server maps to customer 900, and the customer
        // record has gained a device_id.
        assertNotEquals(token, refreshed);
        assertEquals("900", server.tokens.get(refreshed));
        assertTrue(customer.has("device_id"));
    }

    @Test
    public void adminSettingsServiceAsksForTheAdminSettings() {
        GetDataService service = RetrofitClientInstance.getRetrofitInstance().create(GetDataService.class);
        // request() only builds the HTTP request, so this checks the path without any network
        // call.
        assertEquals("/api/customer/settings/adminSettings", service.getAdminSettings("", new HashMap<>()).request().url().encodedPath());
    }

    @Test
    public void imagePageDestroyedBeforeItsViewIsMadeCloses() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).create();
        host.get().getSupportFragmentManager().beginTransaction().add(PageFragment.getInstance(R.drawable.circle), null).commitNow();
        // Passes if destroying the host does not throw, with the fragment added and the activity
        // only created.
        host.destroy();
    }

    @Test
    public void unreadableSettingsOpenTheLocationScreenOnce() throws Exception {
        ShopServer.Route settings = server.route("/api/customer/settings/adminSettings");
        try {
            // The settings answer becomes the bare text "down", which cannot be read as settings.
            server.on("/api/customer/settings/adminSettings", c -> "down");
            WelcomeScreen welcome = launch();
            welcome.findViewById(R.id.btn_skip).performClick();
            waitFor(() -> started(welcome));
            next(welcome, EnterLocationActivity.class);
            // No second screen was started, so the failure opens the location screen only once.
            assertNull(Shadows.shadowOf(welcome).getNextStartedActivity());
        } finally {
            server.on("/api/customer/settings/adminSettings", settings);
        }
    }

    @Test
    public void failedInstanceIdLookupStillLoadsTheSettings() throws Exception {
        WelcomeScreen welcome = launch();
        ConstantAndFunctions.writeToFile(WelcomeScreen.savePath, 1, server.issueToken("20"));
        // A static flag, reset in finally so the failure cannot reach the other tests.
        FirebaseInstanceId.failing = true;
        try {
            welcome.findViewById(R.id.btn_skip).performClick();
            waitFor(() -> started(welcome));
        } finally {
            FirebaseInstanceId.failing = false;
        }
        next(welcome, EnterLocationActivity.class);
    }
}
