/*
 * Carries the logger's setup: identity fields fixed at construction, mutable switches (enabled,
 * log level, device id) and fixed file limits. Device, network, session, directory and
 * upload-permission values are not stored. They are read from the AzerothHub app info on each
 * call, so they reflect its current state.
 */
package com.kwai.logger;

import android.support.annotation.NonNull;

import com.kwai.logger.utils.Checks;
import com.kwai.middleware.azeroth.AzerothHub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class KwaiLogConfig {
  private final String appName;
  private final String userId;
  private final String channel;
  private final int bufferSize = 1024 * 1024;
  private final int bufferCount = 20;
  /**
   * Retention, size and count have no setters, so every instance uses 3 days, 1,048,576 bytes and
   * 20 files; LogManager converts the days to milliseconds.
   */
  private int retentionDays = 3;
  private int maxFileSize = 1024 * 1024;
  private int maxFileCount = 20;
  private boolean enabled = true;
  private int logLevel = LogLevle.ALL;
  private long startTime = 0;
  private String did;

  /**
   * @param sessionId 会话ID
   * @param appName   日志框架内的应用标识
   */
  public KwaiLogConfig(String userId, @NonNull String appName, @NonNull String sessionId, @NonNull String channel) {
    // Only sessionId and appName are validated; the session id itself is not kept, and
    // getSessionId reads it from the hub instead.
    Checks.check(sessionId, "sid");
    Checks.check(appName, "appName");
    this.userId = userId;
    this.appName = appName;
    this.channel = channel;
  }

  public String getSessionId() {
    return AzerothHub.getInstance().getAppInfo().getSessionId();
  }

  public String getDid() {
    return did;
  }

  public void setDid(String did) {
    this.did = did;
  }

  public String getUserId() {
    return userId;
  }

  public String getChannel() {
    return channel;
  }

  public String getAppName() {
    return appName;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public int getLogLevel() {
    return logLevel;
  }

  public void setLogLevel(int logLevel) {
    this.logLevel = logLevel;
  }

  public int getRetentionDays() {
    return retentionDays;
  }

  public int getMaxFileSize() {
    return maxFileSize;
  }

  public int getMaxFileCount() {
    return maxFileCount;
  }

  public String getBrand() {
    return AzerothHub.getInstance().getAppInfo().getBrand();
  }

  public String getOsVersion() {
    return AzerothHub.getInstance().getAppInfo().getOsVersion();
  }

  public String getNetworkName() {
    return AzerothHub.getInstance().getAppInfo().getNetworkName();
  }

  public String getLogDirectory() {
    return AzerothHub.getInstance().getAppInfo().getLogDirectory();
  }

  public boolean isUploadEnabled() {
    return AzerothHub.getInstance().getAppInfo().isUploadEnabled();
  }

  /**
   * Uses of this source-only annotation are dropped at compile time; the constants are plain
   * compile-time ints. Each value is a sum of single bits: 63 = 1+2+4+8+16+32, 60 leaves out 1 and
   * 2, and 56 leaves out 1, 2 and 4. LogManager writes verbose as 1, info 2, debug 4, warn 8 and
   * error 16.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface LogLevle {
    int ALL = 63;

    int ABOVE_INFO = 56;

    int ABOVE_DEBUG = 60;
  }
}
