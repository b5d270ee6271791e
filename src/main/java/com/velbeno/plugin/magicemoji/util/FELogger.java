package com.velbeno.plugin.magicemoji.util;

import android.util.Log;

import com.velbeno.gifshow.magicemoji.log.LogErrorHandler;
import com.velbeno.gifshow.magicemoji.log.Logger;

import jp.co.cyberagent.android.gpuimage.logging.GpuLogger;
import jp.co.cyberagent.android.gpuimage.logging.LogPrinter;

/**
 * Routes all plugin logging through one swappable Logger; until init is called, output goes straight
 * to android.util.Log.
 */
public class FELogger {
  private static Logger sDefaultLog = new Logger() {
    @Override
    public int println(int priority, String tag, String msg) {
      return Log.println(priority, tag, msg);
    }
  };

  /**
   * Read on every call, so messages go to whichever logger init set last.
   */
  static Logger sLog = sDefaultLog;
  private static LogErrorHandler sErrorReporter;

  /**
   * A null logger restores the Android default. A logger that also implements LogErrorHandler
   * receives reportError calls as well.
   */
  public static void init(Logger iLog) {
    sErrorReporter = null;
    if (iLog != null) {
      sLog = iLog;
      if (iLog instanceof LogErrorHandler) {
        sErrorReporter = (LogErrorHandler) iLog;
      }
    } else {
      sLog = sDefaultLog;
    }

    // The anonymous printer reads sLog on each call, so a later init also redirects these messages
    // without registering again.
    GpuLogger.setPrinter(new LogPrinter() {
      @Override
      public int print(int priority, String tag, String msg) {
        return sLog.println(priority, tag, msg);
      }
    });
  }

  /**
   * Does nothing unless the last init received an LogErrorHandler.
   */
  public static void reportError(String tag, Throwable t) {
    if (sErrorReporter != null) {
      sErrorReporter.handleThrowable(tag, t);
    }
  }

  public static int v(String tag, String msg) {
    return sLog.println(Log.VERBOSE, tag, msg);
  }

  /**
   * The Throwable overloads append a newline and the stack trace to the message.
   */
  public static int v(String tag, String msg, Throwable tr) {
    return sLog.println(Log.VERBOSE, tag, msg
        + '\n' + Log.getStackTraceString(tr));
  }

  public static int d(String tag, String msg) {
    return sLog.println(Log.DEBUG, tag, msg);
  }

  public static int d(String tag, String msg, Throwable tn) {
    return sLog.println(Log.DEBUG, tag, msg + '\n'
        + Log.getStackTraceString(tn));
  }

  public static int i(String tag, String msg) {
    return sLog.println(Log.INFO, tag, msg);
  }

  public static int i(String tag, String msg, Throwable t) {
    return sLog.println(Log.INFO, tag, msg + '\n'
        + Log.getStackTraceString(t));
  }

  public static int w(String tag, String msg) {
    return sLog.println(Log.WARN, tag, msg);
  }

  public static int w(String tag, String msg, Throwable t) {
    return sLog.println(Log.WARN, tag, msg + '\n'
        + Log.getStackTraceString(t));
  }

  public static int w(String tag, Throwable tn) {
    return sLog.println(Log.WARN, tag, Log.getStackTraceString(tn));
  }

  public static int e(String tag, String msg) {
    return sLog.println(Log.ERROR, tag, msg);
  }

  public static int e(String tag, String msg, Throwable tn) {
    return sLog.println(Log.ERROR, tag, msg + '\n'
        + Log.getStackTraceString(tn));
  }
}
