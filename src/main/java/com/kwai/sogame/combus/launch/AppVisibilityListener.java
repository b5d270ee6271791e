/*
 * Handles the app moving between foreground and background, doing all follow-up work on a
 * background task rather than the calling thread. The launch context handles the change first. A
 * positive duration is then reported. The mic-link and app-state helpers are notified. The long
 * connection's foreground flag is updated last.
 */
package com.kwai.sogame.combus.launch;

import android.app.Application;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.statistics.StatisticsAgent;
import com.kwai.sogame.combus.base.AppStateMonitor;
import com.kwai.sogame.combus.helper.AppStateHelper;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;

import java.util.HashMap;

class AppVisibilityListener implements AppStateMonitor.OnAppStateChangedListener {
    final LaunchContext launchContext;
    final Application application;

    AppVisibilityListener(LaunchContext launchContext, Application application) {
        this.launchContext = launchContext;
        this.application = application;
    }

    @Override
    public void onAppStateChanged(boolean background, long duration) {
        AsyncRunner.runInBackground(()->{
                this.launchContext.handleAppStateChange(application);
                // Only a positive duration is reported; for example 1500 is sent both as the
                // string "1500" in the parameters and as the event value 1500.
                if (duration > 0) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("duration", String.valueOf(duration));
                    StatisticsAgent.onEvent("APP_DURATION_CLIENT", param, (int) duration);
                }

                // Only the background branch notifies AppStateHelper; going to the foreground
                // tells just the mic-link manager.
                if (background) {
                    AppStateHelper.getInstance().onAppBackground();
                    LinkMicManager.getInstance().onAppBackground();
                } else {
                    LinkMicManager.getInstance().onAppForeground();
                }
                // Runs in both branches, passing the inverse of the background flag.
                KwaiLinkManager.getInstance().setForeground(!background);
        });
    }
}
