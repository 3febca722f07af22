// Stand-in for Google Sign-In's GoogleSignInApi (not served by any registry here): nothing signs
// in; signOut() succeeds and is counted. Written from this app's calls.
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public class GoogleSignInApi {

    private int signOutCount;

    public PendingResult<Status> signOut(GoogleApiClient client) {
        signOutCount++;
        return new PendingResult<>(new Status(true));
    }

    public int getSignOutCount() {
        return signOutCount;
    }
}
