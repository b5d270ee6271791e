/*
 * Treats a click as rapid when it comes within 500 ms of the last accepted one, using one static
 * timestamp shared by every caller.
 */
package app.core;

public class ClickThrottle {
    private static long lastClickTime;

    private static final int THROTTLE_MS = 500;

    public static boolean isRapidClick() {
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - lastClickTime) < THROTTLE_MS) return true;
        lastClickTime = currentTime;
        return false;
    }
}
