/*
 * Passes progress, failure and success straight to the caller's ProgressListener and handles an
 * invalid token by retrying the whole upload once. The retry runs UploadHelper.upload with retry
 * turned off, so a second 401 ends in the token-invalid error.
 */
package com.kwai.logger.utils;

import com.kwai.base.LogUtils;
import com.kwai.logger.upload.UploadParams;

final class TokenRetryListener implements UploadHelper.UploadListener {
  final UploadHelper.ProgressListener delegate;
  final boolean retryOnFailure;
  final UploadParams params;
  final String zipPath;
  final String fileExtend;
  final String mimeType;

  TokenRetryListener(UploadHelper.ProgressListener delegate, boolean retryOnFailure,
                     UploadParams params, String zipPath, String fileExtend,
                     String mimeType) {
    this.delegate = delegate;
    this.retryOnFailure = retryOnFailure;
    this.params = params;
    this.zipPath = zipPath;
    this.fileExtend = fileExtend;
    this.mimeType = mimeType;
  }

  @Override
  public void onProgress(long total, long progress) {
    if (delegate != null) {
      delegate.onProgress(total, progress);
    }
  }

  @Override
  public void onFailure(int errorCode, String errorMsg) {
    if (delegate != null) {
      delegate.onFailure(errorCode, errorMsg);
    }
  }

  @Override
  public void onSuccess() {
    if (delegate != null) {
      delegate.onSuccess();
    }
  }

  @Override
  public void onTokenInvalid() {
    // The retry repeats the token request and builds a new body, so progress starts again from the
    // beginning of the file.
    if (retryOnFailure) {
      UploadHelper.upload(params, zipPath, fileExtend, mimeType, false, delegate);
    } else {
      // Without a retry the caller gets code -104 rather than the HTTP 401.
      LogUtils.logError("upload file " + zipPath + " failed, error token.");
      if (delegate != null) {
        delegate.onFailure(KwaiLogConstant.Error.TOKEN_INVALID.getErrCode(),
            KwaiLogConstant.Error.TOKEN_INVALID.getErrMsg());
      }
    }
  }
}
