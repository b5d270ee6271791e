/*
 * Counts failures in a static counter guarded by the class lock and, once the count reaches three,
 * schedules this process to be killed.
 */
package com.kwai.chat.kwailink.service;

import com.kwai.chat.kwailink.debug.KwaiLinkLogger;

/**
 * Kills the process once enough failures have been recorded.
 */
public class SuicideController {

    private static int failureCount = 0;

    public static synchronized void recordFailure(){
        failureCount++;
        suicideIfNeeded();
    }

    private static void suicideIfNeeded(){
        if (failureCount >= 3){
            KwaiLinkLogger.logWarn("KwaiLinkSuicide", "start suicide...");
            final ProcessKillTask task = new ProcessKillTask();
            // Posted to the main looper with a 1500 ms delay; the counter is never cleared, so
            // every later failure schedules another kill.
            new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    task.run();
                }
            }, 1500L);
        }
    }
}
