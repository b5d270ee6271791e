package com.kwai.logstore;

import com.kwai.chat.components.mylogger.Tracer;
import com.kwai.tracer.FileTracer;
import com.kwai.tracer.FileTracerConfig;

import java.io.File;

/**
 * One log on disk: records at the enabled levels are written by a rotating file tracer (a new file
 * past the size limit, at most maxFileCount files a day, day folders older than the retention
 * removed).
 */
public class LogStore {
  private final File directory;
  private final FileTracerConfig config;
  private final FileTracer tracer;
  private volatile int level;

  public LogStore(File directory, String name, int level) {
    this.directory = directory;
    this.level = level;
    this.config = new FileTracerConfig(directory.getAbsolutePath(), 20, 1024 * 1024, 8 * 1024,
        name, 10 * 1000L, 10, "." + name + ".log", 3L * 24 * 60 * 60 * 1000);
    this.tracer = new FileTracer(level, true, Tracer.Level.DEFAULT, config);
  }

  public File getDirectory() {
    return directory;
  }

  public int getLevel() {
    return level;
  }

  public void setLevel(int level) {
    this.level = level;
    tracer.setTraceLevel(level);
  }

  public void setRetention(long retentionMs) {
    config.setMaxAge(retentionMs);
  }

  public void setMaxFileCount(int count) {
    config.setMaxFileCount(count);
  }

  public void setMaxFileSize(int bytes) {
    config.setMaxSize(bytes);
  }

  /** Writes one record when its level is enabled. */
  public void write(int level, String tag, String message, long timestamp) {
    if ((this.level & level) == 0) {
      return;
    }
    tracer.trace(level, Thread.currentThread(), timestamp, tag, message, null);
  }

  public void flush() {
    tracer.requestFlush();
  }
}
