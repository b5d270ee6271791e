package com.kuaishou.android.security.ku.klog;

import android.util.Log;

import com.kuaishou.android.security.ku.KSException;

/**
 * Stand-in default log of the security SDK: writes every event to logcat.
 */
public class ConsoleLog implements KSecuritySdkILog {
    private static final String TAG = "kwsg";

    @Override
    public void report(String type, String message) {
        Log.i(TAG, type + " " + message);
    }

    @Override
    public void onSecuriySuccess() {
        Log.i(TAG, "security sdk initialized");
    }

    @Override
    public void onSeucrityError(KSException e) {
        Log.w(TAG, "security sdk error " + (e == null ? "" : e.getErrorCode() + " " + e.getMessage()));
    }
}
