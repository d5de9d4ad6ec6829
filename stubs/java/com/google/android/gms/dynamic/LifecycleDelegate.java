// Stand-in for the dynamic-loading library's lifecycle delegate: the fragment calls a DeferredLifecycleHelper forwards.
package com.google.android.gms.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Has fewer calls than the library's interface, which also has onStart, onStop and
 * onSaveInstanceState.
 */
public interface LifecycleDelegate {
    void onCreate(Bundle savedInstanceState);

    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    void onResume();

    void onPause();

    void onDestroy();
}
