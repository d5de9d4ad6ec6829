// Stand-in for Firebase Instance ID: the token is a random UUID made on this machine and kept for
// the process until FirebaseMessaging.deliverNewToken replaces it.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.firebase.components.ComponentRuntime;

import java.util.UUID;

public class FirebaseInstanceId {
    private String token = UUID.randomUUID().toString();
    /** Test hook: while set, instance ID lookups fail. */
    public static boolean failing;

    public static FirebaseInstanceId getInstance() {
        return ComponentRuntime.getInstance().get(FirebaseInstanceId.class);
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        String current = token;
        // The Task is already finished here, while the library's finishes later, after a network
        // call.
        return new Task<>(() -> current, failing);
    }

    /** Replaces the token with a new one and returns it. */
    public synchronized String renewToken() {
        token = UUID.randomUUID().toString();
        return token;
    }
}
