/*
 * Reacts to the app moving between foreground and background. On each change it hands the work to
 * the short-task thread pool. There it initialises statistics, reports how long the previous state
 * lasted, and then passes the new state to the notification helper, the link-mic manager and the
 * link client.
 */
package com.kwai.sogame.combus.launch;

import android.app.Application;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.base.ActivityTracker;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.HashMap;
import java.util.Map;

class AppDurationListener implements ActivityTracker.AppStateListener {
    final SogameLaunchInitManager manager;
    final Application application;

    AppDurationListener(SogameLaunchInitManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public void onAppStateChanged(final boolean isAppForeground, final long durationMs) {
        final Application app = application;
        // Everything below runs on a pool thread, not the caller's thread. initStatistics runs
        // before the report inside the same task, so those two calls always keep this order.
        ThreadPools.executeShort(() -> {
            manager.initStatistics(app);
            // A zero or negative duration sends no report. A positive one is sent both as a string
            // attribute and as an int, so 1500 ms goes out as "1500" and as 1500.
            if (durationMs > 0) {
                Map<String, String> attrs = new HashMap<>();
                attrs.put("duration", String.valueOf(durationMs));
                StatisticsReporter.report("APP_DURATION_CLIENT",
                        attrs, (int) durationMs);
            }

            // Only the foreground path clears notifications, and it does so before the link-mic
            // manager is told.
            if (isAppForeground) {
                NotificationHelper.getInstance().clearAllNotifications();
                // 从后台返回app前台
                LinkMicManager.getInstance().onAppForeground();
            } else {
                LinkMicManager.getInstance().onAppBackground();
            }

            // Set on both paths: the link is told whether the app is in the foreground.
            KwaiLinkClientManager.getInstance().setAppForeground(isAppForeground);
        });
    }
}
