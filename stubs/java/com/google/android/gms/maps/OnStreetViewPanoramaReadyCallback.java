// Stand-in for the maps library's panorama-ready callback.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.StreetViewPanorama;

public interface OnStreetViewPanoramaReadyCallback {
    void onStreetViewPanoramaReady(StreetViewPanorama panorama);
}
