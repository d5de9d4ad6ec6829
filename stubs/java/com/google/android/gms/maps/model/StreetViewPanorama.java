// Stand-in for the maps library's street-view panorama: an empty handle, nothing is rendered.
package com.google.android.gms.maps.model;

public final class StreetViewPanorama {
}
