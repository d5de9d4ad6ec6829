// Stand-in for the maps library's creator lookup: returns a local creator of plain street-view delegates.
package com.google.android.gms.maps.internal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.model.StreetViewPanorama;

public final class zzcc {
    private zzcc() {
    }

    public static ICreator zza(Context context, Object renderer) throws GooglePlayServicesNotAvailableException {
        // Never throws and ignores context and renderer, while the library loads the creator from
        // Google Play services and throws when it is unavailable.
        return activity -> new PlainStreetViewDelegate(activity.unwrap());
    }

    /** Shows an empty view and hands out one panorama handle. */
    private static final class PlainStreetViewDelegate implements IStreetViewPanoramaFragmentDelegate {
        private final Context context;
        private final StreetViewPanorama panorama = new StreetViewPanorama();

        PlainStreetViewDelegate(Context context) {
            this.context = context;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(context);
        }

        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onDestroy() {
        }

        @Override
        public void getStreetViewPanoramaAsync(OnStreetViewPanoramaReadyCallback callback) {
            callback.onStreetViewPanoramaReady(panorama);
        }
    }
}
