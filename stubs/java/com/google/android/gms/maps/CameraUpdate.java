// Stand-in for the maps library's camera move, which nothing draws.
package com.google.android.gms.maps;

public final class CameraUpdate {

    CameraUpdate() {
    }
}
