// Stand-in for the sign-in library's result: always "not signed in".
package com.google.android.gms.auth.api.signin;

public final class GoogleSignInResult {
    static final GoogleSignInResult NOT_SIGNED_IN = new GoogleSignInResult();

    private GoogleSignInResult() {
    }

    /**
     * Always false here, unlike the library's result.
     */
    public boolean isSuccess() {
        return false;
    }

    public GoogleSignInAccount getSignInAccount() {
        return null;
    }
}
