// Stand-in for Firebase's component runtime: the task that hands one event to one subscribed handler.
package com.google.firebase.components;

import com.google.firebase.events.Event;

import java.util.Map;

final class zzi {
    private zzi() {
    }

    static Runnable zza(Map.Entry entry, Event event) {
        return () -> zzh.access$800(entry, event);
    }
}
