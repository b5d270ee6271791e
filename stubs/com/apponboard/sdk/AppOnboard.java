package com.apponboard.sdk;

import android.app.Activity;

/**
 * Stand-in for the AppOnboard ad SDK (ad services are not rebuilt):  it has no ad in any zone.
 */
public final class AppOnboard {
    private AppOnboard() {
    }

    public static void init(Activity activity, String appKey, String[] zoneIds) {
    }

    public static boolean isZoneReady(String zoneId) {
        return false;
    }

    public static void showPresentation(String zoneId, AppOnboardPresentationListener listener) {
        if (listener != null) {
            listener.onPresentationFinished(new AppOnboardPresentationResult(false));
        }
    }
}
