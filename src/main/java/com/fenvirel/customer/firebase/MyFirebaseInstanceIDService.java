package com.fenvirel.customer.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives token refresh callbacks from Firebase Cloud Messaging.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onNewToken(String token) {
        // The refreshed token is not sent anywhere.
    }

}
