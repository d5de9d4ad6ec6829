/*
 * A component factory that returns the instance captured at construction each time, after passing
 * it to Component.access$900.
 */
package com.google.firebase.components;

final class zzb implements ComponentFactory {
    private final Object zza;

    private zzb(Object instance) {
        this.zza = instance;
    }

    /**
     * The constructor is private, so instances come only from this method.
     */
    public static ComponentFactory zza(Object instance) {
        return new zzb(instance);
    }

    @Override
    public final Object create(ComponentContainer componentRegistry) {
        Object instance = this.zza;
        Component.access$900(instance);
        return instance;
    }
}
