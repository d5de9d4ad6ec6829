// Stand-in for the services library's connection outcome, passed to connection-failure listeners.
package com.google.android.gms.common;

public final class ConnectionResult {
}
