/*
 * Delayed retry posted by ErrorConsumer; it reruns the owner view's cached-file lookup.
 */
package com.kwai.sogame.combus.image.watcher;

class RetryRunnable implements Runnable {

    final ErrorConsumer owner;

    RetryRunnable(ErrorConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.loadLocalFile();
    }
}
