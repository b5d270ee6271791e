/*
 * Builds LogOptions for a named log. create places a LogFile in a logger subfolder of the given
 * directory and sets its level. build turns that into options from the absolute directory and
 * level, with a file suffix of a dot, the log name and .log.
 */
package com.kwai.logger.utils;

import com.kwai.base.LogFile;
import com.kwai.tracer.LogOptions;

import java.io.File;

public final class LogFileFactory {
  public static class LogFileConfig {
    private LogFile logFile;

    private LogFileConfig(File directory, String logName) {
      this.logFile = new LogFile(directory, logName);
    }

    public LogFile getLogFile() {
      return this.logFile;
    }

    public LogFileConfig withLevel(int level) {
      logFile.setLevel(level);
      return this;
    }

    public LogOptions build() {
      return new LogOptions(logFile.getDirectory().getAbsolutePath(), logFile.getLevel())
          .setFileSuffix("." + logFile.getName() + ".log");
    }
  }

  public static LogFileConfig create(String directory, String logName, int level) {
    File logDir = new File(directory, "logger");
    return new LogFileConfig(logDir, logName).withLevel(level);
  }
}
