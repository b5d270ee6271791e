/*
 * Upload callback that writes each progress, failure and completion event as a verbose log line.
 * Note that progress prints completed before total, so total 100 and completed 40 log "40/100".
 */
package com.kwai.logger;

final class LoggingUploadCallback implements UploadCallback {
    @Override
    public void onProgress(long total, long completed) {
        LogManager.logVerbose("", String.format("push upload log: %d/%d", completed, total));
    }

    @Override
    public void onError(int errCode, String errMsg) {
        LogManager.logVerbose("", String.format("push upload log failed: %d: %s", errCode, errMsg));
    }

    @Override
    public void onComplete() {
        LogManager.logVerbose("", "");
    }
}
