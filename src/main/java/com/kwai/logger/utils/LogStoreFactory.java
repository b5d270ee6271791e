package com.kwai.logger.utils;

import com.kwai.logstore.LogStore;
import com.kwai.middleware.azeroth.AzerothHub;

import java.io.File;

/**
 * Builds the LogStore of an app's channel, in a channel folder under the app's log directory.
 */
public final class LogStoreFactory {
  private final String channel;
  private final String appName;
  private final int level;

  private LogStoreFactory(String channel, String appName, int level) {
    this.channel = channel;
    this.appName = appName;
    this.level = level;
  }

  public static LogStoreFactory create(String channel, String appName, int level) {
    return new LogStoreFactory(channel, appName, level);
  }

  public LogStore build() {
    File root = new File(AzerothHub.getInstance().getAppInfo().getLogDirectory());
    File dir = channel == null || channel.isEmpty() ? root : new File(root, channel);
    return new LogStore(dir, appName, level);
  }
}
