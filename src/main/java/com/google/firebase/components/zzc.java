/*
 * A component factory that returns its stored instance on each create call, after passing it to
 * Component.access$800.
 */
package com.google.firebase.components;

final class zzc implements ComponentFactory {
    private final Object zza;

    private zzc(Object instance) {
        this.zza = instance;
    }

    /**
     * The only way to build one, since the constructor is private.
     */
    public static ComponentFactory zza(Object instance) {
        return new zzc(instance);
    }

    @Override
    public final Object create(ComponentContainer componentRegistry) {
        Object instance = this.zza;
        Component.access$800(instance);
        return instance;
    }
}
