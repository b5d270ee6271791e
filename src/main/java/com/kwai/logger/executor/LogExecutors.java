/*
 * Lazily builds one shared thread pool for logging work and submits tasks to it. The first call to
 * getExecutor or submit runs init. init creates a single-thread backup pool with an unbounded
 * queue, then a main pool that sends the tasks it rejects to that backup.
 */
package com.kwai.logger.executor;

import com.kwai.base.LogUtils;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogExecutors {
  private static ThreadPoolExecutor executor;

  public static ThreadPoolExecutor getExecutor() {
    init();
    return executor;
  }

  private static volatile boolean initialized;

  /**
   * The method is synchronized and sets the volatile flag last, so concurrent first callers build
   * the pools only once.
   */
  private static synchronized void init() {
    if (initialized) {
      return;
    }

    ThreadPoolExecutor backupExecutor = new ThreadPoolExecutor(1, 1,
        15L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<>(),
        createThreadFactory("backup", Thread.NORM_PRIORITY));
    backupExecutor.allowCoreThreadTimeOut(true);
    RejectedExecutionHandler backupRejectHandler = new BackupRejectHandler(backupExecutor);
    // With two core threads, four at most and a queue of four, the first two tasks start threads
    // and the next four wait. Two more tasks start threads three and four, and a ninth concurrent
    // task goes to the backup pool.
    executor = new ThreadPoolExecutor(2, 4,
        30L, TimeUnit.SECONDS,
        new LinkedBlockingQueue<Runnable>(4),
        createThreadFactory("network", Thread.NORM_PRIORITY),
        backupRejectHandler);
    executor.allowCoreThreadTimeOut(true);

    initialized = true;
  }

  private static ThreadFactory createThreadFactory(String name, int priority) {
    return new NamedThreadFactory(name, priority);
  }

  /**
   * Returns null instead of throwing when submission fails, after logging the exception.
   */
  public static Future<?> submit(Runnable task) {
    try {
      return LogExecutors.getExecutor().submit(task);
    } catch (Exception e) {
      LogUtils.logThrowable(e);
      return null;
    }
  }
}
