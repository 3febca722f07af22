// Stand-in for Google Play services' PendingResult (not served by any registry here): the result
// is already there and goes to the callback at once. Written from this app's calls.
package com.google.android.gms.common.api;

public class PendingResult<R> {

    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(result);
    }
}
