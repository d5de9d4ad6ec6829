// Stand-in for the dynamic-loading library's listener told when a helper's delegate exists.
package com.google.android.gms.dynamic;

public interface OnDelegateCreatedListener<T extends LifecycleDelegate> {
    void onDelegateCreated(T delegate);
}
