/*
 * Caller-facing listener for a first upload attempt: it forwards progress, records a statistics
 * event with the file size on success or error, and on token expiry starts one retry through
 * FileUploadService.retryUploadFile. The retry uses ForwardingUploadListener, so the statistics
 * recorded here cover only this attempt's outcome.
 */
package com.kwai.sogame.combus.net.upload;

import com.kwai.chat.components.log.Logger;

import java.io.IOException;

/**
 * 用户使用的回调类，token过期时自动重新获取token重试。
 */
final class RetryUploadListener implements FileUploadService.UploadListener {

    /**
     * Handed unchanged to the retry, so the caller receives the retry's results too.
     */
    final FileUploadService.UploadCallback  callback;
    final String    filePath;
    /**
     * Passed on as fileType, which FileUploadService prefixes with "." in the file-type header.
     */
    final String    extension;
    final String    contentType;
    final String    verifyType;

    RetryUploadListener(final FileUploadService.UploadCallback callback, final String filePath,
            final String extension,
            final String contentType, final String verifyType) {
        this.callback = callback;
        this.filePath = filePath;
        this.extension = extension;
        this.contentType = contentType;
        this.verifyType = verifyType;
    }

    @Override
    public void onProgress(final long totalLength, final long currentLength) {
        if (callback != null) {
            callback.onProgress(totalLength, currentLength);
        }
    }

    @Override
    public void onError(final int errorCode, final IOException e) {
        // The file size is read at report time, and a missing file reports 0.
        FileUploadService.reportUploadStat(FileUploadService.fileLength(filePath), false);
        Logger.e("upload file " + filePath + " failed, error " + e);
        if (callback != null) {
            callback.onError(errorCode, e);
        }
    }

    @Override
    public void onSuccess(final String uri) {
        FileUploadService.reportUploadStat(FileUploadService.fileLength(filePath), true);
        if (callback != null) {
            callback.onSuccess(uri);
        }
    }

    @Override
    public void onTokenExpired() {
        // Records no statistics and does not call the callback; the retry's outcome reaches
        // callback through ForwardingUploadListener.
        FileUploadService.retryUploadFile(filePath, extension, contentType, verifyType, callback);
    }
}
