package com.google.android.gms.maps;

import android.app.Activity;
import android.os.RemoteException;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.OnDelegateCreatedListener;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.zzcc;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@VisibleForTesting
final class zzaz extends DeferredLifecycleHelper {
    protected OnDelegateCreatedListener a;
    /**
     * The Fragment wrapped by this helper.
     */
    private final Fragment zzb;
    Activity zzc;
    private final List zzd = new ArrayList();

    @VisibleForTesting
    zzaz(Fragment fragment) {
        this.zzb = fragment;
    }

    // Stores the activity and creates the delegate once everything is ready.
    static void access$800(zzaz helper, Activity activity) {
        helper.zzc = activity;
        helper.zzc();
    }

    @Override
    protected final void a(OnDelegateCreatedListener listener) {
        a = listener;
        zzc();
    }

    /**
     * Registers a callback to be invoked when the panorama is ready to be used.
     *
     * <p>If the delegate has not been created yet, the callback is queued until it is.
     *
     * @param callback The callback that is executed when the panorama is ready to be used.
     */
    public final void zzb(OnStreetViewPanoramaReadyCallback callback) {
        if (getDelegate() != null) {
            ((zzay) getDelegate())
                    .getStreetViewPanoramaAsync(callback);
        } else {
            zzd.add(callback);
        }
    }

    public final void zzc() {
        // Either access$800 or a() may come second; whichever does builds the delegate. After
        // that, further calls do nothing.
        if (zzc != null && a != null && getDelegate() == null) {
            try {
                MapsInitializer.initialize(zzc);
                IStreetViewPanoramaFragmentDelegate streetViewPanoramaFragmentDelegate =
                        zzcc.zza(zzc, null)
                                .zzh(ObjectWrapper.wrap(zzc));
                a.onDelegateCreated(
                        new zzay(
                                zzb, streetViewPanoramaFragmentDelegate));

                // Callbacks queued by zzb before the delegate existed are handed over in the order
                // they were added.
                Iterator iterator = zzd.iterator();
                while (iterator.hasNext()) {
                    OnStreetViewPanoramaReadyCallback callback =
                            (OnStreetViewPanoramaReadyCallback) iterator.next();

                    ((zzay) getDelegate())
                            .getStreetViewPanoramaAsync(callback);
                }

                // Cleared so that no queued callback is delivered twice.
                zzd.clear();
            } catch (RemoteException e) {
                // When Play services is unavailable, no delegate is made and the queue is kept.
                throw new RuntimeRemoteException(e);
            } catch (GooglePlayServicesNotAvailableException e) {
                // Ignored
            }
        }
    }
}
