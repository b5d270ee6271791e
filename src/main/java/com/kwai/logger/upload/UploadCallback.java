/*
 * Passes upload results to the caller's callback and keeps UploadManager's uploading flag and the
 * saved retry state in step with each outcome.
 */
package com.kwai.logger.upload;

import android.content.Context;

import com.kwai.logger.utils.UploadHelper;

import java.io.File;

final class UploadCallback implements UploadHelper.ProgressListener {
  final com.kwai.logger.UploadCallback listener;
  final Context context;
  final UploadParams params;
  final File file;

  UploadCallback(com.kwai.logger.UploadCallback listener, Context context, UploadParams params,
                 File file) {
    this.listener = listener;
    this.context = context;
    this.params = params;
    this.file = file;
  }

  @Override
  public void onProgress(long total, long progress) {
    if (listener != null) {
      listener.onProgress(total, progress);
    }
  }

  /**
   * Clears the uploading flag before notifying, so a new upload can start, then records the
   * failure so the pending-upload flag stays set.
   */
  @Override
  public void onFailure(int errorCode, String errorMsg) {
    UploadManager.getInstance().setUploading(false);
    if (listener != null) {
      listener.onError(errorCode, errorMsg);
    }

    LogUploader.saveFailedInfo(context, params.extraInfo);
  }

  /**
   * On success the pending-upload flag is reset and the uploaded zip is removed from disk.
   */
  @Override
  public void onSuccess() {
    if (listener != null) {
      listener.onComplete();
    }
    UploadManager.getInstance().setUploading(false);
    LogUploader.clearUploadFlag(context);

    if (file != null && file.exists()) {
      file.delete();
    }
  }
}
