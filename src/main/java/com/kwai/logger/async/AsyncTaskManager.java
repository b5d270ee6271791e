/*
 * Lazily builds one shared thread pool, which getThreadPoolExecutor hands out and both exeTask
 * overloads use to run AsyncTasks and Runnables. The main pool has 2 core threads, at most 4
 * threads and a queue of 4. Whatever it rejects, its rejection handler forwards to a single-thread
 * backup pool with an unbounded queue. Both pools let idle core threads time out, and each thread
 * factory names threads from its own counter.
 */
package com.kwai.logger.async;

import android.os.AsyncTask;
import android.os.Build;

import com.kwai.components.MyLog;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 *  AsyncTaskManager.java manages all thread pools in app
 */
public class AsyncTaskManager {

  private static final int KEEP_ALIVE_TIME = 30;
  private static ThreadPoolExecutor sExecutors;
  private static volatile boolean sHasInited;

  public static ThreadPoolExecutor getThreadPoolExecutor() {
    // init is synchronized and builds the pools only once, so every caller gets the same executor.
    init();
    return sExecutors;
  }

  @SuppressWarnings("unused")
  private static synchronized void init() {
    if (!sHasInited) {
      final ThreadPoolExecutor executor =
              new ThreadPoolExecutor(1, 1, 15, TimeUnit.SECONDS,
                      new LinkedBlockingQueue<Runnable>(),
                      getThreadFactory("backup", Thread.NORM_PRIORITY));

      executor.allowCoreThreadTimeOut(true);

      // Work rejected by the main pool runs on the backup pool
      RejectedExecutionHandler rejectedHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor1) {
          // The backup queue has no capacity limit, so overflow from the main pool is queued here
          // rather than refused.
          executor.execute(r);
          MyLog.v("Thread pool executor: reject work, put into backup pool");
        }
      };

      // With every task still running, tasks 1 and 2 start core threads, 3 to 6 wait in the queue,
      // 7 and 8 add the two extra threads, and a 9th goes to the backup pool.
      sExecutors = new ThreadPoolExecutor(2, 4, KEEP_ALIVE_TIME, TimeUnit.SECONDS,
              new LinkedBlockingQueue<Runnable>(4), getThreadFactory("network",
                      Thread.NORM_PRIORITY), rejectedHandler);

      sExecutors.allowCoreThreadTimeOut(true);

      sHasInited = true;
    }
  }

  private static ThreadFactory getThreadFactory(final String name, final int priority) {
    return new ThreadFactory() {
      int count = 0;

      @Override
      public Thread newThread(Runnable runnable) {
        // Names come out as threadpool-network-1, threadpool-network-2 and so on, in creation
        // order.
        ++count;
        Thread thread = new Thread(runnable, String.format("threadpool-%s-%d", name, count));
        thread.setDaemon(false);
        thread.setPriority(priority);
        return thread;
      }
    };
  }

  @SuppressWarnings({"WeakerAccess"})
  public static <Params, Progress, Result> void exeTask(AsyncTask<Params, Progress, Result> task,
                                                        Params... params) {
    try {
      // Below Honeycomb the task runs through plain execute and does not use this pool.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
        task.executeOnExecutor(AsyncTaskManager.getThreadPoolExecutor(), params);
      } else {
        task.execute(params);
      }
    } catch (RejectedExecutionException ex) {
      // A rejection is only logged, so the task does not run and the caller is not told.
      MyLog.v("async task pool full");
    }
  }

  public static Future<?> exeTask(Runnable r) {
    try {
      return AsyncTaskManager.getThreadPoolExecutor().submit(r);
    } catch (Exception e) {
      MyLog.e(e);
      // Any submit failure is logged and yields null, so callers must handle a null Future.
      return null;
    }
  }
}
