/*
 * Static entry point of the logger. init2 stores the application context and config, starts the
 * remote config fetch and initializes LogWriter. It also routes scheduler tasks to uploads and
 * builds and registers the log stores. Log calls wrap their data in a LogRecord and hand it to
 * LogWriter. Uploads go through the synchronized startUpload, which allows one running UploadTask
 * at a time on the TaskExecutor, and their callbacks are reposted to the main thread through
 * mainHandler.
 */
package com.kwai.logger;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.util.Log;

import com.kwai.logger.http.ConfigClient;
import com.kwai.logger.internal.LogScheduler;
import com.kwai.logger.internal.LogWriter;
import com.kwai.logger.model.ObiwanConfig;
import com.kwai.logger.utils.KwaiLogConstant;
import com.kwai.logger.utils.LogStoreFactory;
import com.kwai.logger.utils.Preconditions;
import com.kwai.logger.utils.PrefsHelper;
import com.kwai.logstore.LogStore;
import com.kwai.logstore.LogStores;
import com.kwai.logstore.StringBuilders;
import com.kwai.middleware.azeroth.AzerothHub;
import com.kwai.middleware.azeroth.executor.TaskExecutor;
import com.kwai.middleware.azeroth.utils.StringUtils;

import java.util.concurrent.Future;

public final class LogManager {
  private static volatile long lastLogTime = -1;
  static KwaiLogConfig config;
  static Context context;
  private static LogStore logger;
  /**
   * Future of the latest submitted upload; startUpload reads it to refuse a second upload while
   * this one is still running.
   */
  private static volatile Future<?> runningTask;
  /**
   * Bound to the main looper when the class loads, so every notify* callback runs on the main
   * thread in posting order.
   */
  private static Handler mainHandler = new MainLogHandler(Looper.getMainLooper());
  /** Messenger of the bound LogService, while connected. */
  static volatile Messenger serviceMessenger;


  public static void init2(@NonNull Context context, @NonNull KwaiLogConfig config) {
    Preconditions.checkNotNull(config, "config should not be null!");
    Preconditions.checkNotNull(context, "context should not be null!");
    // Returns without initializing when either argument is null, which leaves isInitialized()
    // false.
    if (config == null || context == null) {
      return;
    }

    AzerothHub.getInstance().getModules().register("obiwan", "2.0.10");
    BaseConfigurator.startConfigFetch(ConfigTaskListener.of(LogScheduler.getInstance()));

    // Keeps the application context, so a passed Activity is not held by this static field.
    LogManager.context = context.getApplicationContext();
    LogManager.config = config;
    LogWriter.init(LogManager.context, LogManager.config);
    // Each task the scheduler dispatches becomes an upload through handleUploadTask.
    LogScheduler.getInstance().setTaskHandler(task -> handleUploadTask(task));

    logger = LogStoreFactory
        .create(config.getChannel(), config.getAppName(), config.getLogLevel())
        .build();
    if (!logger.getDirectory().exists()) {
      logger.getDirectory().mkdirs();
    }

    LogStore factory3 = LogStoreFactory
        .create(config.getChannel(),
            config.getAppName(),
            config.getLogLevel())
        .build();
    factory3.setLevel(KwaiLogConfig.LogLevle.ALL);
    // Days become milliseconds in long arithmetic: 3 days gives 3 × 86,400,000 = 259,200,000 ms.
    // The 1000L keeps larger values, such as 25 days (2,160,000,000), from overflowing int.
    factory3.setRetention(config.getRetentionDays() * 1000L * 60 * 60 * 24);
    factory3.setMaxFileCount(config.getMaxFileCount());
    factory3.setMaxFileSize(config.getMaxFileSize());
    LogStores.register(factory3);
    // The supplier lets ConfigClient read the upload switch at the moment it needs it.
    ConfigClient
        .getInstance()
        .fetch(config.getLogDirectory(), config.getSessionId(), ConfigSupplier.of(config));
  }

  private static void handleUploadTask(@NonNull ObiwanConfig.Task task) {
    info("KwaiLog", "upload taks:" + task.taskId);
    // The scheduler is told an upload is starting. CleanupUploadListener reports the end through
    // onUploadFinished on every outcome, including a busy rejection.
    LogScheduler.getInstance().prepareUpload();
    startUpload(task.taskId, task.extraInfo, new CleanupUploadListener());
  }

  /**
   * Synchronized on the class, so the busy check and the submit happen as one step, keeping at
   * most one upload in flight from here.
   */
  private static synchronized void startUpload(String tag, String message, UploadListener listener) {
    if (runningTask != null && !runningTask.isCancelled() && !runningTask.isDone()) {
      // A busy rejection calls the listener directly on the caller's thread, while the
      // not-initialized case below is posted to the main thread.
      listener.onError(KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrCode(),
          KwaiLogConstant.Error.FREQUENCE_EXCEED.getErrMsg());
      return;
    }

    if (isInitialized()) {
      // UploadTask runs on the executor, and its Future is stored for the next busy check.
      runningTask = TaskExecutor.submit(new UploadTask(listener, tag, message));
    } else {
      notifyError(listener, KwaiLogConstant.Error.NOT_INIT.getErrCode(),
          KwaiLogConstant.Error.NOT_INIT.getErrMsg());
    }
  }

  /**
   * An upload asked for by a server signal: started only when uploading is enabled.
   */
  static void uploadIfAllowed(String tag, String uploadInfo) {
    // Without a config nothing starts and no listener is called.
    if (config != null && config.isUploadEnabled()) {
      startUpload(tag, uploadInfo, new LoggingUploadListener());
    }
  }

  /**
   * Sends again the upload that failed for want of a network, with the extra info kept then.
   */
  static void retryPendingUpload() {
    if (!isInitialized()) {
      return;
    }
    // Extra info saved under this key, or an empty string when none was saved.
    String extraInfo = PrefsHelper.get(context, "KEY_FAILED_UPLOAD_INFO", "");
    startUpload("retry", extraInfo, new CleanupUploadListener());
  }

  static void notifyError(final UploadListener listener, final int code, final String message) {
    // A null listener is ignored in each of the three notify methods.
    if (listener == null) {
      return;
    }

    mainHandler.post(() -> listener.onError(code, message));

  }

  static void notifySuccess(final UploadListener listener) {
    if (listener == null) {
      return;
    }

    mainHandler.post(CompletionRunnable.of(listener));
  }

  static void notifyProgress(final UploadListener listener, final long total, final long current) {
    if (listener == null) {
      return;
    }
    mainHandler.post(() -> listener.onProgress(total, current));
  }

  /**
   * 创建一条日志记录
   */
  public static LogRecord newRecord(String bizName) {
    // The record carries only its business name and creation timestamp. Level, tag and message are
    // set when its info, error, warn or debug method submits it.
    LogRecord record = new LogRecord();
    record.setBusinessName(bizName);
    return record;
  }

  /**
   * 记录INFO日志
   */
  public static void info(String tag, String message, Object... args) {
    logInternal(2, message, tag, args);
  }

  /**
   * Verbose line of the SDK's own (level 1).
   */
  static void logVerbose(String tag, String message) {
    logInternal(1, message, tag);
  }

  /**
   * 记录ERROR日志
   */
  public static void error(String tag, String message, Throwable throwable) {
    // Errors keep the throwable, whose stack trace later replaces the argument text in
    // getMessageText.
    logWithThrowable(16, message, tag, throwable);
  }

  /* Log Internal */

  static void logInternal(int level, String message, String tag, Object... arguments) {
    LogRecord record = new LogRecord(level, tag, message);
    record.args = arguments;
    submitRecord(record);
  }

  private static void logWithThrowable(int level, String message, String tag, Throwable throwable) {
    LogRecord record = new LogRecord(level, tag, message);
    record.throwable = throwable;
    submitRecord(record);
  }

  private static void submitRecord(LogRecord record) {
    LogWriter.write(record);
  }


  /* Log Internal */


  private static boolean isInitialized() {
    Preconditions.checkNotNull(config, "please call init()");
    Preconditions.checkNotNull(context, "please call init()");

    return config != null && context != null;
  }

  public static class LogRecord {
    /**
     * Set when the record is created, not when it is written, so a record from newRecord keeps its
     * creation time.
     */
    public final long timestamp = System.currentTimeMillis();
    public Throwable throwable;
    public int level;
    public String message;
    public String tag;
    String businessName;
    private Object[] args;

    LogRecord() {
    }

    public LogRecord(int level, String tag, String message) {
      this();
      this.level = level;
      this.message = StringUtils.nullToEmpty(message);
      this.tag = StringUtils.nullToEmpty(tag);
    }

    LogRecord setBusinessName(String bizName) {
      this.businessName = bizName;
      return this;
    }

    public Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putInt("level", level);
      bundle.putString("tag", tag);
      bundle.putString("msg", message);
      bundle.putString("log_business_name", businessName);
      // Holds the stack trace when a throwable is set, and the formatted arguments otherwise.
      bundle.putString("log_business_arguments", getMessageText());
      return bundle;
    }

    public void info(String tag, String message, Object... arguments) {
      // These four methods reuse and submit this same record with level 2, 16, 8 or 4. Tag and
      // message are stored as given, without the constructor's null-to-empty step.
      this.level = 2;
      this.message = message;
      this.tag = tag;
      this.args = arguments;
      submitRecord(this);
    }

    public void error(String tag, String message, Object... arguments) {
      this.level = 16;
      this.message = message;
      this.tag = tag;
      this.args = arguments;
      submitRecord(this);
    }

    public void warn(String tag, String message, Object... arguments) {
      this.level = 8;
      this.message = message;
      this.tag = tag;
      this.args = arguments;
      submitRecord(this);
    }

    public void debug(String tag, String message, Object... arguments) {
      this.level = 4;
      this.message = message;
      this.tag = tag;
      this.args = arguments;
      submitRecord(this);
    }

    public String getMessageText() {
      if (throwable != null) {
        return Log.getStackTraceString(throwable);
      }

      return formatArgs(args);
    }

    private static String stringify(Object value) {
      return value == null ? "null" : value.toString();
    }

    private static String formatArgs(Object... args) {
      // For example, null args give "", one null argument gives "null", and ("a", null, 3) gives
      // "a,3", since with several arguments nulls are skipped and the rest are joined by commas.
      String message = "";
      if (args == null) {
        return message;
      }

      if (args.length == 1) {
        message = stringify(args[0]);
      } else {
        StringBuilder builder = StringBuilders.obtain();

        for (Object arg : args) {
          if (arg != null) {
            if (builder.length() > 0) {
              builder.append(",");
            }

            builder.append(stringify(arg));
          }
        }

        message = builder.toString();
      }
      return message;
    }
  }

  /** Runs the upload callbacks posted to the main thread. */
  private static final class MainLogHandler extends Handler {
    MainLogHandler(Looper looper) {
      super(looper);
    }
  }
}
