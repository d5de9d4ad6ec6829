// Stand-in for the maps library's camera move factory.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        // Ignores latLng and needs no earlier MapsInitializer call, unlike the library.
        return new CameraUpdate();
    }
}
