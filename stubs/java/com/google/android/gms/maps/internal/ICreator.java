// Stand-in for the maps library's delegate creator, as returned by zzcc.zza.
package com.google.android.gms.maps.internal;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.dynamic.ObjectWrapper;

public interface ICreator {
    /** A street-view fragment delegate for the wrapped activity. */
    IStreetViewPanoramaFragmentDelegate zzh(ObjectWrapper<Activity> activity) throws RemoteException;
}
