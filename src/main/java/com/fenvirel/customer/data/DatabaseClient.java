/*
 * Builds the Room database named fenvirel_customer once, on the first getInstance call, and hands
 * the same AppDatabase to every caller after that.
 */
package com.fenvirel.customer.data;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one Room database of the app.
 */
public class DatabaseClient {
    private static DatabaseClient instance;
    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // The application context is used so the singleton holds no activity; the context passed
        // to later getInstance calls is ignored.
        appDatabase = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "fenvirel_customer").build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (instance == null) {
            instance = new DatabaseClient(context);
        }
        return instance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
