/*
 * Default upload callbacks that only log: each event goes to LogManager.info under tag
 * KwaiUploadLogListener, with progress shown as current/total, e.g. "push upload log: 40/100".
 */
package com.kwai.logger;

/**
 * 封装日志上传回调。
 */
public class LoggingUploadListener implements UploadListener {
  @Override
  public void onProgress(long total, long current) {
    LogManager.info("KwaiUploadLogListener", String.format("push upload log: %d/%d",
        current, total));
  }

  @Override
  public void onError(int errCode, String errMsg) {
    LogManager.info("KwaiUploadLogListener", String.format("push upload log failed: %d: %s",
        errCode, errMsg));
  }

  @Override
  public void onSuccess() {
    LogManager.info("KwaiUploadLogListener", "push upload log success!");
  }
}
