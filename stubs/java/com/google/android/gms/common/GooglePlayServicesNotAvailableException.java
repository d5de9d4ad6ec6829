// Stand-in for the services library's "services missing" exception; nothing here throws it.
package com.google.android.gms.common;

public final class GooglePlayServicesNotAvailableException extends Exception {
}
