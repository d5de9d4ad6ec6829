package com.fenvirel.customer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The README's start: launches WelcomeScreen against the shop server and prints the visible texts
 * of each screen that opens, typing the -Dlocation value into the location screen.
 */
public class Start extends ShopTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("Shop server at " + server.url());
        Activity screen = Robolectric.buildActivity(WelcomeScreen.class).setup().get();
        show(screen);
        View skip = screen.findViewById(R.id.btn_skip);
        if (skip != null) {
            skip.performClick();
        }
        for (int i = 0; i < 5; i++) {
            Activity from = screen;
            waitFor(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
            Thread.sleep(500);
            screen = Robolectric.buildActivity(Class.forName(Shadows.shadowOf(from).peekNextStartedActivity()
                    .getComponent().getClassName()).asSubclass(Activity.class), Shadows.shadowOf(from).getNextStartedActivity()).setup().get();
            Thread.sleep(1000);
            waitFor(() -> true);
            show(screen);
            if (screen instanceof EnterLocationActivity) {
                ((EditText) screen.findViewById(R.id.etLocation)).setText(System.getProperty("location", "-1.2864,36.8172"));
                screen.findViewById(R.id.btnFindStores).performClick();
            } else if (!(screen instanceof WelcomeScreen)) {
                return;
            }
        }
    }

    static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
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
