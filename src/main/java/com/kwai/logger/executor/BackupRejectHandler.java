/*
 * Hands each task the main pool rejects to a backup pool and logs the handoff, so overflow work is
 * queued rather than thrown away.
 */
package com.kwai.logger.executor;

import com.kwai.base.LogUtils;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

final class BackupRejectHandler implements RejectedExecutionHandler {
  final ThreadPoolExecutor backupExecutor;

  BackupRejectHandler(ThreadPoolExecutor backupExecutor) {
    this.backupExecutor = backupExecutor;
  }

  @Override
  public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
    backupExecutor.execute(r);
    LogUtils.log("Thread pool executor: reject work, put into backup pool");
  }
}
