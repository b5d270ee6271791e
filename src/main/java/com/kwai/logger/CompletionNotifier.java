/*
 * Runnable that calls onComplete on the callback it captured when it is run.
 */
package com.kwai.logger;

final class CompletionNotifier implements Runnable {
    final UploadCallback callback;

    CompletionNotifier(UploadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onComplete();
    }
}
