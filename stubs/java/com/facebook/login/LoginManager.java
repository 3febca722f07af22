// Stand-in for the Facebook Login SDK (not served by any registry here): nothing signs in;
// logOut() succeeds and is counted. Written from this app's calls.
package com.facebook.login;

public class LoginManager {

    private static final LoginManager instance = new LoginManager();

    private int logOutCount;

    public static LoginManager getInstance() {
        return instance;
    }

    public void logOut() {
        logOutCount++;
    }

    public int getLogOutCount() {
        return logOutCount;
    }
}
