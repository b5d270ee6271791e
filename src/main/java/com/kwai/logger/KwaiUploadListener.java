/*
 * Callbacks for an upload's byte progress and for its failure or success.
 */
package com.kwai.logger;

/**
 * Upload Listener
 */

public interface KwaiUploadListener {
  void onProgress(long uploadSize, long totalSize);

  void onFailure(int errorCode, String errorMsg);

  void onSuccess();
}
