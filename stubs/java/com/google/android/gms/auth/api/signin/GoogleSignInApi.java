// Stand-in for the sign-in library's sign-in calls: every answer is "not signed in".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        return new OptionalPendingResult<>(GoogleSignInResult.NOT_SIGNED_IN);
    }

    /** Opens SignInActivity, which closes at once as cancelled. */
    public Intent getSignInIntent(GoogleApiClient client) {
        return new Intent(client.getContext(), SignInActivity.class);
    }

    /**
     * Ignores the data and always answers not signed in, whereas the library reads the outcome
     * from the intent.
     */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return GoogleSignInResult.NOT_SIGNED_IN;
    }

    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return new PendingResult<>(new Status());
    }
}
