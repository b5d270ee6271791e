package com.kwai.logger.upload;

import android.location.Location;

import java.util.Map;

/**
 * Log Configuration
 */

public interface LogConfiguration {
  /**
   * Supplies the app, device and user details used for log reporting.
   */
  Map<String, String> getABTestConfig();

  int getProduct();

  int getPlatform();

  int getVersionCode();

  String getVersionName();

  String getUserFlag();

  String getUmengId();

  String getShumengId();

  Location getLocation();

  Long getDeviceTimeDiff();

  String getChannel();

  String getPackageName();

  int getBuildType();

  /**
   * Get user id
   *
   * @return 用户id
   */
  String getUserId();

  /**
   * LinkLogReportInfo copies this as its device id when built from or given a configuration.
   */
  String getDeviceId();

  /**
   * Get database name
   *
   * @return 数据库名字
   */
  String getDatabaseName();

  /**
   * Get log retention time
   *
   * @return 日志保留时间
   */
  long getLogRetentionTime();

  /**
   * Get max failed count
   *
   * @return 最大失败日志数目
   */
  int getMaxFailedCount();

  /**
   * 使用debug发送间隔
   */
  boolean useDebugSendingInterval();

  /**
   * Enable print log
   */
  boolean enableLog();

  String getAppName();

  int getAppDiskUsed();

  /**
   * Get patch version
   *
   * @return patch version
   */
  String getPatchVersion();
}
