/*
 * Rejects a click that comes too soon after the last accepted one, using a single timestamp shared
 * by every caller in the process.
 */
package com.kwai.chat.components.appbiz.click;

import android.os.SystemClock;

public class ClickThrottle {

    private static long lastClickTime = 0;

    public static boolean isRapidClick() {
        return isRapidClickWithin(500);
    }

    public static boolean isRapidClickWithin(long milliseconds) {
        long currentClickTime = SystemClock.elapsedRealtime();
        long elapsedTime = Math.abs(currentClickTime - lastClickTime);
        // Example: after a click accepted at 10000 ms, a click at 10300 is rejected and leaves
        // lastClickTime alone; a click at 10600 is accepted and becomes the new reference.
        if (elapsedTime < milliseconds) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }

}
