// Stand-in for Firebase Cloud Messaging's service base: while started it takes messages and new
// tokens from the component runtime's event bus.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Subscriber;

public class FirebaseMessagingService extends Service {
    private final EventHandler<RemoteMessage> messageHandler = event -> onMessageReceived(event.getPayload());
    private final EventHandler<String> tokenHandler = event -> onNewToken(event.getPayload());

    /**
     * Gets only what deliver publishes; the library also calls onDeletedMessages, onMessageSent
     * and onSendError, which this class lacks.
     */
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    void start(Context base, Subscriber subscriber) {
        attachBaseContext(base);
        onCreate();
        subscriber.subscribe(RemoteMessage.class, messageHandler);
        subscriber.subscribe(String.class, tokenHandler);
    }

    void stop(Subscriber subscriber) {
        subscriber.unsubscribe(RemoteMessage.class, messageHandler);
        subscriber.unsubscribe(String.class, tokenHandler);
        onDestroy();
    }
}
