// Stand-in for the services library's API key, named when building a GoogleApiClient.
package com.google.android.gms.common.api;

public final class Api<O> {
}
