// Stand-in for the dynamic-loading library's object wrapper: holds one object to pass to a delegate creator.
package com.google.android.gms.dynamic;

public final class ObjectWrapper<T> {
    private final T wrapped;

    private ObjectWrapper(T wrapped) {
        this.wrapped = wrapped;
    }

    public static <T> ObjectWrapper<T> wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    /**
     * An instance method here, while the library's unwrap is static and takes the wrapper.
     */
    public T unwrap() {
        return wrapped;
    }
}
