/*
 * Keeps ScreenMetrics.scaledDensity in step with configuration changes by re-reading it from the
 * application's display metrics; ScreenMetrics.applyDensity registers it.
 */
package com.kwai.chat.components.appbiz;

import android.content.ComponentCallbacks;
import android.content.res.Configuration;

final class FontScaleListener implements ComponentCallbacks {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reads ScreenMetrics.application, which init sets before any listener can be registered.
        if (newConfig != null && newConfig.fontScale > 0) {
            ScreenMetrics.scaledDensity =
                    ScreenMetrics.application.getResources().getDisplayMetrics().scaledDensity;
        }
    }

    @Override
    public void onLowMemory() {
    }
}
