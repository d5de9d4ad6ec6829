// Stand-in for the maps library's initializer: the stand-in maps need nothing loaded.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
