package mobi.oneway.sdk;

import android.app.Activity;

/**
 * Stand-in for the Oneway ad SDK (ad services are not rebuilt):  start-up; it serves no ads.
 */
public final class OnewaySdk {
    private static boolean configured;
    private static boolean debugMode;

    private OnewaySdk() {
    }

    public static void configure(Activity activity, String appKey) {
        configured = activity != null && appKey != null;
    }

    public static boolean isConfigured() {
        return configured;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }
}
