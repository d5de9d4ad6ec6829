// Stand-in for Firebase Instance ID's result: the device token.
package com.google.firebase.iid;

/**
 * Lacks the library's getId.
 */
public interface InstanceIdResult {
    String getToken();
}
