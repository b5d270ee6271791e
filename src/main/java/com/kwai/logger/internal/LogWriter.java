package com.kwai.logger.internal;

import android.content.Context;

import com.kwai.logger.KwaiLogConfig;
import com.kwai.logger.LogManager;
import com.kwai.logstore.LogStore;
import com.kwai.logstore.LogStores;

/**
 * Hands each record to the registered log stores, when logging is enabled.
 */
public final class LogWriter {
  private static volatile KwaiLogConfig sConfig;

  private LogWriter() {
  }

  public static void init(Context context, KwaiLogConfig config) {
    sConfig = config;
  }

  public static void write(LogManager.LogRecord record) {
    KwaiLogConfig config = sConfig;
    if (config == null || !config.isEnabled()) {
      return;
    }
    String text = record.getMessageText();
    String message = text.isEmpty() ? record.message : record.message + " " + text;
    for (LogStore store : LogStores.all()) {
      store.write(record.level, record.tag, message, record.timestamp);
    }
  }
}
