package com.kuaishou.android.security.ku.perf;

import android.util.Log;

/**
 * Stand-in for the security SDK's call timer: logs how long each measured call took.
 */
public final class PerfTracker {
    private PerfTracker() {
    }

    public static PerfToken begin() {
        return new PerfToken(System.nanoTime());
    }

    public static void end(FalconTag.FUNCTYPE type, PerfToken token) {
        if (token == null) {
            return;
        }
        Log.v("kwsg", type + " took " + (System.nanoTime() - token.startNanos) / 1000L + " us");
    }
}
