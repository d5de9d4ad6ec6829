// Stand-in for Firebase Cloud Messaging: topics are accepted at once; deliver and deliverNewToken
// bring a message or a new token to the app's declared messaging services as the service would.
package com.google.firebase.messaging;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRuntime;
import com.google.firebase.events.Event;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class FirebaseMessaging {
    private static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    public static FirebaseMessaging getInstance() {
        return ComponentRuntime.getInstance().get(FirebaseMessaging.class);
    }

    public Task<Void> subscribeToTopic(String topic) {
        return new Task<>(null);
    }

    /** Hands the message to onMessageReceived of each service declared for MESSAGING_EVENT. */
    public static void deliver(Context context, RemoteMessage message) {
        deliver(context, new Event<>(RemoteMessage.class, message));
    }

    /** Makes a new token, hands it to onNewToken of each declared service and returns it. */
    public static String deliverNewToken(Context context) {
        String token = FirebaseInstanceId.getInstance().renewToken();
        deliver(context, new Event<>(String.class, token));
        return token;
    }

    // Each declared service is made and started, gets the event from the bus, and is stopped.
    private static synchronized void deliver(Context context, Event<?> event) {
        ComponentRuntime runtime = ComponentRuntime.getInstance();
        Subscriber subscriber = runtime.get(Subscriber.class);
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(app.getPackageName());
        List<FirebaseMessagingService> services = new ArrayList<>();
        for (ResolveInfo info : app.getPackageManager().queryIntentServices(intent, 0)) {
            FirebaseMessagingService service;
            try {
                service = (FirebaseMessagingService) app.getClassLoader()
                        .loadClass(info.serviceInfo.name).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            service.start(app, subscriber);
            services.add(service);
        }
        try {
            // Handlers run on this calling thread because the runtime's bus uses Runnable::run,
            // while the library calls onMessageReceived on a background thread.
            runtime.get(Publisher.class).publish(event);
        } finally {
            for (FirebaseMessagingService service : services) {
                service.stop(subscriber);
            }
        }
    }
}
