// Stand-in for the dynamic-loading library's lifecycle helper: asks its subclass for a delegate and
// forwards a fragment's lifecycle calls to it, holding them back until the delegate exists.
package com.google.android.gms.dynamic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public abstract class DeferredLifecycleHelper<T extends LifecycleDelegate> {
    private T delegate;
    private final List<Consumer<T>> pending = new ArrayList<>();
    private final OnDelegateCreatedListener<T> listener = created -> {
        delegate = created;
        for (Consumer<T> step : pending) {
            step.accept(created);
        }
        pending.clear();
    };

    /** Asks the subclass to create the delegate and hand it to listener once it can. */
    protected abstract void a(OnDelegateCreatedListener<T> listener);

    public T getDelegate() {
        return delegate;
    }

    private void run(Consumer<T> step) {
        if (delegate != null) {
            step.accept(delegate);
        } else {
            pending.add(step);
            a(listener);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        run(d -> d.onCreate(savedInstanceState));
    }

    /** The delegate's view inside a frame; the frame stays empty while there is no delegate. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        // Where no delegate is made, the library's helper fills this frame with a Google Play
        // services unavailable message; this one adds nothing then.
        run(d -> frame.addView(d.onCreateView(inflater, frame, savedInstanceState)));
        return frame;
    }

    public void onResume() {
        run(LifecycleDelegate::onResume);
    }

    public void onPause() {
        if (delegate != null) {
            delegate.onPause();
        }
    }

    public void onDestroy() {
        if (delegate != null) {
            delegate.onDestroy();
        }
    }
}
