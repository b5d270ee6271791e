/*
 * Passes upload events straight to the caller's UploadCallback without retrying, logging errors
 * with the file path. It serves the retry attempt, so a token expiry here becomes a final error.
 * Unlike RetryUploadListener, it records no upload statistics.
 */
package com.kwai.sogame.combus.net.upload;

import com.kwai.chat.components.log.Logger;

import java.io.IOException;

final class ForwardingUploadListener implements FileUploadService.UploadListener {
    ForwardingUploadListener(final FileUploadService.UploadCallback callback, final String filePath) {
        this.callback = callback;
        this.filePath = filePath;
    }

    final FileUploadService.UploadCallback   callback;
    final String    filePath;

    @Override
    public void onProgress(final long totalLength, final long currentLength) {
        if (callback != null) {
            callback.onProgress(totalLength, currentLength);
        }
    }

    @Override
    public void onError(final int errorCode, final IOException e) {
        Logger.e("upload file " + filePath + " failed, error " + e);
        if (callback != null) {
            callback.onError(errorCode, e);
        }
    }

    @Override
    public void onSuccess(final String uri) {
        if (callback != null) {
            callback.onSuccess(uri);
        }
    }

    @Override
    public void onTokenExpired() {
        Logger.e("upload file " + filePath + " failed, error token.");
        if (callback != null) {
            callback.onError(-7, new IOException("get token failed"));
        }
    }
}
