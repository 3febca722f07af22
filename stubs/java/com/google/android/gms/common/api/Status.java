// Stand-in for Google Play services' Status (not served by any registry here).
// Written from this app's calls.
package com.google.android.gms.common.api;

public class Status {

    private final boolean success;

    public Status(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
