// Stand-in for the maps library's marker description: position and title, which nothing draws.
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    public MarkerOptions position(LatLng position) {
        // Drops the position and title, unlike the library, which stores them.
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }
}
