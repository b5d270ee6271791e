/*
 * Upload callbacks: progress counts, an error code with message, or success.
 */
package com.kwai.logger;

public interface UploadListener {
  void onProgress(long total, long current);

  void onError(int errCode, String errMsg);

  void onSuccess();
}
