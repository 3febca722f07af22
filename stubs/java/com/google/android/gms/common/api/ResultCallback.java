// Stand-in for Google Play services' ResultCallback (not served by any registry here).
// Written from this app's calls.
package com.google.android.gms.common.api;

public interface ResultCallback<R> {
    void onResult(R result);
}
