/*
 * Runnable that captures a callback, an error code and a message, and passes the code and message
 * to onError when it is run.
 */
package com.kwai.logger;

final class ErrorNotifier implements Runnable {
    final UploadCallback callback;
    final int errCode;
    final String errMsg;

    ErrorNotifier(UploadCallback callback, int errCode, String errMsg) {
        this.callback = callback;
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    @Override
    public void run() {
        callback.onError(errCode, errMsg);
    }
}
