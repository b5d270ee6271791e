/*
 * Forwards UploadClient callbacks for one UploadTask to that task's listener through LogManager's
 * notify methods, which drop a null listener and deliver on the main thread.
 */
package com.kwai.logger;

class UploadCallbackAdapter implements UploadListener {
  final UploadTask task;

  UploadCallbackAdapter(UploadTask task) {
    this.task = task;
  }

  @Override
  public void onProgress(long total, long current) {
    LogManager.notifyProgress(task.listener, total, current);
  }

  @Override
  public void onError(int errCode, String errMsg) {
    LogManager.notifyError(task.listener, errCode, errMsg);
  }

  @Override
  public void onSuccess() {
    LogManager.notifySuccess(task.listener);
  }
}
