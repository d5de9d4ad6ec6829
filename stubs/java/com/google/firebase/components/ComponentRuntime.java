// Stand-in for Firebase's component runtime: makes the instance-id and messaging components once
// and joins them to one event bus (zzh), which is offered as Publisher and Subscriber.
package com.google.firebase.components;

import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ComponentRuntime implements ComponentContainer {
    private static ComponentRuntime instance;

    private final Map<Class<?>, Object> instances = new HashMap<>();

    private ComponentRuntime(Executor executor, Component<?>... components) {
        zzh bus = new zzh(executor);
        add(Component.ofBus(bus, Publisher.class));
        add(Component.ofBus(bus, Subscriber.class));
        for (Component<?> component : components) {
            add(component);
        }
        // Events published while the components were made are delivered from here on.
        bus.a();
    }

    /** The process-wide runtime; its bus runs each handler on the publishing thread. */
    public static synchronized ComponentRuntime getInstance() {
        // One runtime per process with fixed components made at once, while the library makes a
        // runtime per FirebaseApp and makes most components lazily.
        if (instance == null) {
            instance = new ComponentRuntime(Runnable::run,
                    Component.of(new FirebaseInstanceId(), FirebaseInstanceId.class),
                    Component.of(new FirebaseMessaging(), FirebaseMessaging.class));
        }
        return instance;
    }

    private void add(Component<?> component) {
        instances.put(component.type, component.factory.create(this));
    }

    @Override
    public <T> T get(Class<T> type) {
        return type.cast(instances.get(type));
    }
}
