package com.huawei.android.hms.agent.common;

import android.util.Log;

/** Stand-in for the Huawei services agent's log: a debug line in the system log. */
public final class HMSAgentLog {
    private HMSAgentLog() {
    }

    public static void d(String message) {
        Log.d("HMSAgent", message);
    }
}
