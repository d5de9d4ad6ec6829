/*
 * A shared Robolectric base that starts one stub ShopServer for every test class in the JVM,
 * publishes its URL as the system property shop.url, and keeps it running. Its helpers poll until
 * the server's answers have been applied, answer a started place search, and build the next
 * started screen.
 */
package com.fenvirel.customer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.libraries.places.widget.PlaceSearchActivity;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;

/**
 * Starts the stubs/ shop server once and points the app at it; helpers to run screens until the
 * server's answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {
    protected static ShopServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The static guard means the server starts only once across test classes and is never
        // stopped here. Its data therefore carries over between tests.
        if (server == null) {
            // Port 0 lets the system choose a free port; url() reports the port actually bound.
            server = new ShopServer(0);
            server.start();
            System.setProperty("shop.url", server.url());
        }
    }

    /**
     * Runs the main looper and the background work (AsyncTask, Retrofit, Rx) until cond holds.
     */
    protected static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // Gives up with an AssertionError after 30 seconds of real time.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(30);
        while (!cond.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not met in time");
            }
            // The condition is checked before the first sleep, so a condition that already holds
            // returns at once. Each round sleeps so background threads can progress, then idles
            // the main looper so their posted callbacks run.
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Answers the place search that the screen has started with a typed place and its coordinates. */
    protected static void searchPlace(Activity screen, String place, String latLong) {
        // Expects the screen to have started a place search for a result; with none, this throws a
        // NullPointerException.
        ShadowActivity.IntentForResult search = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        PlaceSearchActivity placeSearch = Robolectric.buildActivity(PlaceSearchActivity.class, search.intent).setup().get();
        ((EditText) placeSearch.findViewById(android.R.id.text1)).setText(place);
        ((EditText) placeSearch.findViewById(android.R.id.text2)).setText(latLong);
        placeSearch.findViewById(android.R.id.button1).performClick();
        // Hands the search's result code and Intent back to the screen as its activity result.
        Shadows.shadowOf(screen).receiveResult(search.intent, Shadows.shadowOf(placeSearch).getResultCode(),
                Shadows.shadowOf(placeSearch).getResultIntent());
    }

    /**
     * The next activity that the given one started, created and resumed.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        // A missing Intent or one for another class ends the test with the Intent in the message.
        if (started == null || !started.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but was " + started);
        }
        return Robolectric.buildActivity(type, started).setup().get();
    }
}
