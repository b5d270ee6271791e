/*
 * Ends the message started by the paired ToastShowRunnable by dismissing the activity's progress
 * display.
 */
package com.kwai.sogame.combus.image.activity;

class ToastHideRunnable implements Runnable {
    final ToastShowRunnable showTask;

    ToastHideRunnable(ToastShowRunnable showTask) {
        this.showTask = showTask;
    }

    @Override
    public void run() {
        showTask.activity.dismissProgress();
    }
}
