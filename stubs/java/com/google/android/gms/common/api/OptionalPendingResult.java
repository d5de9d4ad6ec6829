// Stand-in for the services library's pending result that may already be done; the stand-ins' always are.
package com.google.android.gms.common.api;

public class OptionalPendingResult<R> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }

    /**
     * Always true here, unlike the library's result.
     */
    public boolean isDone() {
        return true;
    }

    public R get() {
        return result;
    }
}
