/*
 * Shows text through the activity's progress display, then schedules a ToastHideRunnable on the UI
 * handler to dismiss it after durationMillis; with 2000 the message stays for two seconds.
 */
package com.kwai.sogame.combus.image.activity;

import com.kwai.chat.components.clogic.base.AppContext;

class ToastShowRunnable implements Runnable {

    final ImageViewerActivity activity;
    final String text;
    final long durationMillis;

    ToastShowRunnable(ImageViewerActivity activity, String text, long durationMillis) {
        this.activity = activity;
        this.text = text;
        this.durationMillis = durationMillis;
    }

    @Override
    public void run() {
        activity.showProgress(text, true);
        AppContext.getUiHandler().postDelayed(new ToastHideRunnable(this), durationMillis);
    }
}
