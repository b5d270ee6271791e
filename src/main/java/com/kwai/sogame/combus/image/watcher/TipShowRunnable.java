/*
 * Shows a cancelable progress tip, then posts a TipHideRunnable on the main handler to dismiss it
 * once the stored duration in milliseconds has passed.
 */
package com.kwai.sogame.combus.image.watcher;

import android.app.Activity;

import com.kwai.chat.components.clogic.base.AppContext;

final class TipShowRunnable implements Runnable {

    final Activity activity;
    final String text;
    final long duration;

    TipShowRunnable(Activity activity, String text, long duration) {
        this.activity = activity;
        this.text = text;
        this.duration = duration;
    }

    @Override
    public void run() {
        AttachmentWatcherUtils.showTip(activity, text, true);
        AppContext.getMainHandler().postDelayed(new TipHideRunnable(this), duration);
    }
}
