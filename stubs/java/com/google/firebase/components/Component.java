// Stand-in for Firebase's component: a type and the factory that makes its instance.
package com.google.firebase.components;

import com.google.android.gms.common.internal.Preconditions;

final class Component<T> {
    final Class<T> type;
    final ComponentFactory factory;

    private Component(Class<T> type, ComponentFactory factory) {
        this.type = type;
        this.factory = factory;
    }

    /** A component whose instance is made outside the runtime. */
    static <T> Component<T> of(T instance, Class<T> type) {
        return new Component<>(type, zzb.zza(instance));
    }

    /** A component whose instance is the runtime's own event bus. */
    static <T> Component<T> ofBus(T bus, Class<T> type) {
        return new Component<>(type, zzc.zza(bus));
    }

    // Called by the factory of of(): an instance made outside must exist.
    static void access$900(Object instance) {
        Preconditions.checkNotNull(instance);
    }

    // Called by the factory of ofBus(): the bus offered must be the runtime's own.
    static void access$800(Object bus) {
        if (!(bus instanceof zzh)) {
            throw new IllegalArgumentException("not the runtime's event bus");
        }
    }
}
