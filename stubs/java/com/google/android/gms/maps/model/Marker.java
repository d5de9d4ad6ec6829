// Stand-in for the maps library's marker: a marker on the map that draws nothing.
package com.google.android.gms.maps.model;

public final class Marker {
}
