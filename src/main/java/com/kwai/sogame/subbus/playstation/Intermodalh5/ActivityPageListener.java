/*
 * Turns the game web view's page callbacks into timing and error statistics, reading and writing
 * load state fields on the activity.
 */
package com.kwai.sogame.subbus.playstation.Intermodalh5;

import android.os.SystemClock;

import com.kwai.chat.components.utils.AppUtils;

class ActivityPageListener implements JointOperationH5GameActivity.PageCallback {

    final JointOperationH5GameActivity activity;

    ActivityPageListener(JointOperationH5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished() {
        // Restarting the playing span here keeps load time out of the GAME_PLAYING duration sent
        // on pause.
        activity.resumeTime = SystemClock.elapsedRealtime();

        // Cleared by each new load; after onPageError only the error report is sent.
        if (!activity.loadFailed) {
            activity.reportPlayClient();
            activity.reportDuration(
                    "GAME_LOADING",
                    !AppUtils.isBackground(activity.getPackageName(), activity),
                    activity.loadStartTime);
        }
    }

    @Override
    public void onPageProgress(int progress) {

    }

    @Override
    public void onPageError(int errorCode) {
        activity.loadFailed = true;
        activity.reportLoadError(errorCode);
    }
}
