/*
 * Callback contract for upload progress, failure with a code and message, and completion.
 */
package com.kwai.logger;

public interface UploadCallback {
    public void onProgress(long total, long completed);

    public void onError(int errCode, String errMsg);

    public void onComplete();
}
