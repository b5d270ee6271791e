/*
 * Logs upload results like its parent, then tells the LogScheduler the upload has finished, on
 * error as well as on success.
 */
package com.kwai.logger;

import com.kwai.logger.internal.LogScheduler;

final class CleanupUploadListener extends LoggingUploadListener {
  @Override
  public void onError(int errCode, String errMsg) {
    super.onError(errCode, errMsg);
    LogScheduler.getInstance().onUploadFinished();
  }

  @Override
  public void onSuccess() {
    super.onSuccess();
    LogScheduler.getInstance().onUploadFinished();
  }
}
