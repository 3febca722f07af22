// Stand-in for Firebase Authentication (not served by any registry here): nothing signs in;
// signOut() succeeds and is counted. Written from this app's calls.
package com.google.firebase.auth;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private int signOutCount;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public void signOut() {
        signOutCount++;
    }

    public int getSignOutCount() {
        return signOutCount;
    }
}
