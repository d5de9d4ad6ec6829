/*
 * An event bus that routes events by class to handlers registered with an executor. Until a()
 * runs, published events are queued in zzb. a() then takes the queue once and replays it through
 * publish, which from then on delivers straight to the subscribed handlers. The handler map and
 * the queue are guarded by this object's lock.
 */
package com.google.firebase.components;

import androidx.annotation.GuardedBy;

import com.google.android.gms.common.internal.Preconditions;
import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

class zzh implements Publisher, Subscriber {
    /**
     * The executor given to handlers subscribed without one.
     */
    private final Executor zzc;
    @GuardedBy("this")
    private final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> zza = new HashMap();
    @GuardedBy("this")
    private Queue<Event<?>> zzb = new ArrayDeque();

    zzh(Executor executor) {
        this.zzc = executor;
    }

    // Delivers the event to the handler held by the entry.
    static void access$800(Map.Entry entry, Event event) {
        ((EventHandler) entry.getKey()).handle(event);
    }

    /**
     * Returns the ConcurrentHashMap's entry view, so publish can iterate it outside the lock while
     * subscribe or unsubscribe change it.
     */
    private synchronized Set<Map.Entry<EventHandler<Object>, Executor>> zza(Event<?> event) {
        Map map = zza.get(event.getType());
        if (map == null) {
            return Collections.emptySet();
        }

        return map.entrySet();
    }

    /**
     * The queue is swapped out under the lock, so only the first call replays anything and later
     * calls find null and do nothing.
     */
    final void a() {
        Queue queue;
        synchronized (this) {
            if (zzb != null) {
                queue = zzb;
                zzb = null;
            } else {
                queue = null;
            }
        }

        if (queue != null) {
            Iterator iterator = queue.iterator();
            while (iterator.hasNext()) {
                Event event = (Event) iterator.next();
                // publish now sees zzb as null, so each queued event is delivered in its original
                // order.
                publish(event);
            }
        }
    }

    @Override
    public void publish(Event<?> event) {
        Preconditions.checkNotNull(event);

        synchronized (this) {
            // Checking and adding under the same lock as a()'s swap means a concurrent event is
            // either queued before the swap or delivered directly, never dropped.
            Queue pending = this.zzb;
            if (pending != null) {
                pending.add(event);
                return;
            }
        }

        // Handlers are dispatched outside the lock. An event type with no subscribers yields an
        // empty set, and nothing runs.
        Iterator iterator = this.zza(event).iterator();

        while (iterator.hasNext()) {
            // Each handler gets a task built from its entry and the event, executed on that
            // handler's own executor.
            Map.Entry entry = (Map.Entry) iterator.next();
            ((Executor) entry.getValue()).execute(zzi.zza(entry, event));
        }
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        this.subscribe(type, this.zzc, handler);
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        Preconditions.checkNotNull(executor);
        // A handler map is created for the type on its first subscription.
        if (!zza.containsKey(type)) {
            zza.put(type, new ConcurrentHashMap());
        }

        ((ConcurrentHashMap) zza.get(type)).put(handler, executor);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Preconditions.checkNotNull(type);
        Preconditions.checkNotNull(handler);
        if (zza.containsKey(type)) {
            ConcurrentHashMap handlers = zza.get(type);
            handlers.remove(handler);
            // Removing the type after its last handler goes keeps no empty maps around, and a
            // later subscribe re-creates it.
            if (handlers.isEmpty()) {
                zza.remove(type);
            }

        }
    }
}
