/*
 * Steps through the app one started screen at a time and prints each screen's visible texts. The
 * loop stops when no new activity starts within the polling window. Each started intent is built
 * into a real activity with Robolectric, so the screen gets the extras the app put on it. The
 * location screen is moved on by its find-stores button. A place search screen is filled in and
 * confirmed, and its result is then handed back by hand to the screen that asked for it.
 */
package com.fenvirel.customer;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.libraries.places.widget.PlaceSearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start: launches WelcomeScreen against the shop server and prints the visible texts
 * of each screen that opens, typing the -Dplace text and the -Dlocation coordinates into the
 * location screen's place search. Each -Dsetting.KEY=VALUE sets that admin setting on the server
 * first.
 */
public class Start extends ShopTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Shop server at " + server.url());
        for (String key : System.getProperties().stringPropertyNames()) {
            if (key.startsWith("setting.")) {
                // The prefix "setting." is 8 characters, so -Dsetting.config_maintenance=1 sets
                // config_maintenance to 1.
                server.setSetting(key.substring(8), System.getProperty(key));
            }
        }
        // setup() takes the activity through create, start and resume, as a launch would.
        Activity screen = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        show(screen);
        screen.findViewById(R.id.btn_skip).performClick();
        Intent started;
        // The loop ends once nextStarted has polled its full five seconds with nothing started.
        while ((started = nextStarted()) != null) {
            // Kept so a place search's result can go back to the screen that started it.
            Activity from = screen;
            screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
                    .asSubclass(Activity.class), started).setup().get();
            // Filled in before show, so the printed texts and the confirmed result both carry
            // these values.
            if (screen instanceof PlaceSearchActivity) {
                ((EditText) screen.findViewById(android.R.id.text1)).setText(System.getProperty("place", "Westlands Mall, Nairobi, Kenya"));
                ((EditText) screen.findViewById(android.R.id.text2)).setText(System.getProperty("location", "-1.2864,36.8172"));
            }
            show(screen);
            if (screen instanceof EnterLocationActivity) {
                screen.findViewById(R.id.btnFindStores).performClick();
            } else if (screen instanceof PlaceSearchActivity) {
                screen.findViewById(android.R.id.button1).performClick();
                // Robolectric does not pass results between activities by itself, so the search's
                // result code and intent are delivered to the caller here.
                Shadows.shadowOf(from).receiveResult(started, Shadows.shadowOf(screen).getResultCode(),
                        Shadows.shadowOf(screen).getResultIntent());
            }
        }
    }

    // The next screen the app starts within a few seconds, or null.
    private static Intent nextStarted() throws InterruptedException {
        // 100 tries of 50 ms give a window of about five seconds.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            // Runs work posted to the main thread, so a screen started from a callback shows up as
            // started.
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
        }
        return null;
    }

    private static void show(Activity screen) throws InterruptedException {
        // Gives the screen's background work 1.5 s to post back and then runs it, so the printout
        // shows the screen after loading.
        Thread.sleep(1500);
        ShadowLooper.idleMainLooper();
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Both INVISIBLE and GONE return here, which also skips the whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels and typed text print; empty
        // texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
