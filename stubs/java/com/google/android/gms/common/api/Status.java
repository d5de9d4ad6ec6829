// Stand-in for the services library's call status.
package com.google.android.gms.common.api;

public final class Status {
}
