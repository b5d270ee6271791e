/*
 * Counts service crashes and, once the count reaches three, kills the current process after a
 * 1.5-second delay posted on the shared serialized thread.
 */
package com.kwai.chat.kwailink.service;

import app.core.WeakTimedTask;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

/**
 * 处理service的自杀逻辑
 *
 *
 */
public class SuicideManager {

    private static final String TAG = "KLSuicide";

    private static final int MAX_CRASH_COUNT = 3;

    /**
     * Never reset, so every crash from the third onward schedules another kill.
     */
    private static int crashCount = 0;

    /**
     * Synchronized so concurrent increments are not lost before the threshold check.
     */
    public static synchronized void recordCrash() {
        crashCount++;
        suicideIfThresholdReached();
    }

    private static void suicideIfThresholdReached() {
        if (crashCount >= MAX_CRASH_COUNT) {
            KwaiLinkLogger.logWarn(TAG, "start suicide...");
            KwaiLinkGlobal.getSerializedThread().postDelayed(new WeakTimedTask() {
                @Override
                public void onRunTarget(Object target) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            },1500L);
        }
    }
}
