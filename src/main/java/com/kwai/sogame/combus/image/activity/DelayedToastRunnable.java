/*
 * Shows the activity's loading tip with the given message when run, then schedules a
 * ToastDismissRunnable on the main handler to hide it again after durationMs milliseconds.
 */
package com.kwai.sogame.combus.image.activity;

import com.kwai.chat.components.clogic.base.AppContext;

class DelayedToastRunnable implements Runnable {

    final ImageViewerActivity activity;
    final String message;
    final long durationMs;

    DelayedToastRunnable(ImageViewerActivity activity, String message, long durationMs) {
        this.activity = activity;
        this.message = message;
        this.durationMs = durationMs;
    }

    @Override
    public void run() {
        activity.postShowLoading(message, true);
        AppContext.getMainHandler().postDelayed(new ToastDismissRunnable(this), durationMs);
    }
}
