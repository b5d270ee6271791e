/*
 * Sends SDK log lines to up to two tracers held in the protected fields remoteLogger and
 * fileLogger, skipping each while it is null or its own flag is off, and logs nothing while
 * enabled is false. File writes that throw are parked in a static ring buffer shared by every
 * instance and replayed before the next file write. getTracer builds the file tracer's settings
 * from the session config or fixed fallbacks, taking the folder from getLogDir.
 */
package app.core;

import com.kwai.chat.components.mylogger.FileTracer;
import com.kwai.chat.components.mylogger.LogcatTracer;
import com.kwai.chat.components.mylogger.TracerConfig;
import com.kwai.chat.components.mylogger.WriterUtil;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.kwailink.data.LogConfig;

import java.io.File;

public class LinkLogger implements WriterUtil {
  /**
   * Ten slots: if more than ten failed lines pile up before a file write succeeds, the oldest
   * unflushed ones are overwritten.
   */
  private static final LogRecordBuffer recordBuffer = new LogRecordBuffer(10);
  private volatile boolean enabled = true;
  private volatile boolean fileEnabled = true;
  private volatile boolean remoteEnabled = true;
  protected FileTracer fileLogger;
  protected LogcatTracer remoteLogger;
  private TracerConfig tracer;

  public TracerConfig getTracer() {
    // Built on first use and cached, so session config changes after that call are not picked up.
    if (tracer == null) {
      LogConfig config = KwaiLinkGlobal.getSessionManager();
      if (config != null) {
        tracer = new TracerConfig(getLogDir(), config.getMaxLogLines(), config.getMaxFileSize(), config.getBufferSize(), "KwaiLink.File.Tracer", config.getFlushIntervalMs(), 10, config.getFileSuffix(), config.getMaxLogAgeMs());
      } else {
        // The fallbacks sit in the same argument positions as the config getters above, so 15000
        // is the flush interval and 259200000 ms, three days, the maximum log age.
        tracer = new TracerConfig(getLogDir(), 36, 1048576, 16384, "KwaiLink.File.Tracer", 15000L, 10, ".s.log", 259200000L);
      }
    }

    return tracer;
  }

  /**
   * Throws when the root folder is null and creates it when it is missing. Without a session config
   * the folder is "kwailink_log" in the app's files directory, as LogConfigUtils gives it.
   */
  public File getLogDir() {
    LogConfig config = KwaiLinkGlobal.getSessionManager();
    File logFile = config != null ? config.getLogRootFolder() : new File(KwaiLinkGlobal.getContext().getFilesDir(), "kwailink_log");
    if (logFile == null) {
      throw new RuntimeException("logFile is null");
    } else {
      if (!logFile.exists()) {
        logFile.mkdirs();
      }
      return logFile;
    }
  }

  public void close() {
    if (fileLogger != null) {
      fileLogger.requestFlush();
      fileLogger.shutdown();
    }
  }

  public void flush() {
    if (fileLogger != null) {
      fileLogger.requestFlush();
    }
  }

  public void log(int level, String tag, String message, Throwable throwable) {
    if (isEnabled()) {
      long ts = System.currentTimeMillis();
      String threadName = Thread.currentThread().getName();
      long threadId = Thread.currentThread().getId();

      String newTag = tag;
      // The decorated tag is also what the file sink receives, so file lines carry the app id
      // suffix only while remote logging is on; any failure here, a null client app info included,
      // is swallowed and the tag may stay undecorated.
      if (isRemoteEnabled()) {
        try {
          newTag = tag + "(KwaiLinkSDK)(" + KwaiLinkGlobal.getClientAppInfo().getAppId() + ")";
          if (remoteLogger != null) {
            remoteLogger.trace(level, threadName, threadId, ts, newTag, message, throwable);
          }
        } catch (Throwable ignored) {
        }
      }

      if (isFileEnabled() && fileLogger != null) {
        // write out records that failed earlier before the current one
        recordBuffer.flushTo(fileLogger);
        try {
          fileLogger.trace(level, threadName, threadId, ts, newTag, message, throwable);
        } catch (Throwable e) {
          // The failed line keeps its original time and thread, so the replay shows when it was
          // logged, not when it was finally written.
          recordBuffer.add(level, newTag, message, throwable, threadName, threadId, ts);
        }
      }
    }

  }

  public final void setEnabled(boolean status) {
    enabled = status;
  }

  public final boolean isEnabled() {
    return enabled;
  }


  public final boolean isFileEnabled() {
    return fileEnabled;
  }


  public final boolean isRemoteEnabled() {
    return remoteEnabled;
  }
}
