/*
 * Hides the loading tip that its DelayedToastRunnable showed, once the delay on the main handler
 * has run out.
 */
package com.kwai.sogame.combus.image.activity;

class ToastDismissRunnable implements Runnable {

    final DelayedToastRunnable task;

    ToastDismissRunnable(DelayedToastRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.postDismissLoading();
    }
}
