package com.kuaishou.android.security.ku.perf;

/**
 * Stand-in for the security SDK's timing token: the moment a measured call began.
 */
public class PerfToken {
    final long startNanos;

    PerfToken(long startNanos) {
        this.startNanos = startNanos;
    }
}
