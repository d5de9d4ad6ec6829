// Stand-in for the sign-in library's account; the stand-in sign-in never yields one.
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInAccount {
    private GoogleSignInAccount() {
    }
}
