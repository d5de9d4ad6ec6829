/*
 * Keeps one boolean flag in the private preference file welcomePref, and reads as true until it
 * has been set.
 */
package com.fenvirel.customer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether the welcome slider has been shown.
 */
public class PreferenceManager {
    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("welcomePref", Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return preferences.getBoolean("isFirstTimeLaunch", true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // apply() writes in the background, so a read made right after the call already sees the
        // new value in memory.
        preferences.edit().putBoolean("isFirstTimeLaunch", isFirstTime).apply();
    }
}
