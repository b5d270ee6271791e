/*
 * Finds the current process name by matching this process's pid against the ActivityManager's
 * running-process list. The first match is cached in a static field, and later calls return the
 * cache. Every failure path returns null without caching, so the next call retries the lookup.
 */
package com.kwai.chat.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessNameUtil {

    private static String processName;

    public static String getCurrentProcessName(Context context) {
        // A null or empty cache means no earlier lookup succeeded, so the lookup runs again.
        if (!TextUtils.isEmpty(processName)) {
            return processName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // With no activity service the lookup cannot proceed, so it returns null and a later
            // call may retry.
            if (manager == null) {
                return null;
            }
            List<ActivityManager.RunningAppProcessInfo> runningAppList = manager.getRunningAppProcesses();
            // A null list falls through to the final null return.
            if (runningAppList != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : runningAppList) {
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        return processName;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during the lookup is printed, and the method then returns null.
            e.printStackTrace();
        }
        return null;
    }
}
