/*
 * Carries a device id, an upload speed limit and an optional log configuration for a log report,
 * plus the OS release and a manufacturer(model) string read from Build at construction. update
 * merges another instance into this one. It always takes over the other's speed limit, but takes
 * the configuration and device id only where this one still lacks them.
 */
package com.kwai.logger.upload;

import android.os.Build;
import android.text.TextUtils;

/**
 * Link Log Report Info
 */

public class LinkLogReportInfo {

  private static final String UNKNOWN = "UNKNOWN";

  public String release = UNKNOWN;
  public String pre_release = "Android_";
  public String deviceMod = UNKNOWN;//设备型号 如苹果5，小米2s
  private String deviceId = UNKNOWN;
  private UploadSpeedLimit uploadSpeedLimit = UploadSpeedLimit.LIMIT_NORMAL_S;
  private LogConfiguration mConfiguration;

  public LinkLogReportInfo(String deviceId, UploadSpeedLimit uploadSpeedLimit) {
    this.deviceId = deviceId;
    this.uploadSpeedLimit = uploadSpeedLimit;

    release = Build.VERSION.RELEASE;
    deviceMod = Build.MANUFACTURER + "(" + Build.MODEL + ")";
  }

  public LinkLogReportInfo(LogConfiguration configuration) {
    // A null configuration leaves the device id as UNKNOWN, and the speed limit starts at
    // LIMIT_NORMAL_S.
    this((configuration != null ? configuration.getDeviceId()
            : UNKNOWN), UploadSpeedLimit.LIMIT_NORMAL_S);
    mConfiguration = configuration;
  }

  public String getDeviceId() {
    return deviceId;
  }

  public void setDeviceId(String deviceId) {
    this.deviceId = deviceId;
  }

  public UploadSpeedLimit getUploadSpeedLimit() {
    return uploadSpeedLimit;
  }

  public void setUploadSpeedLimit(UploadSpeedLimit uploadSpeedLimit) {
    this.uploadSpeedLimit = uploadSpeedLimit;
  }

  public void setConfiguration(LogConfiguration configuration) {
    this.mConfiguration = configuration;
    // Requires a non-null configuration, and the device id is always replaced by the
    // configuration's.
    this.deviceId = mConfiguration.getDeviceId();
  }

  public LogConfiguration getConfiguration() {
    return mConfiguration;
  }

  public void update(LinkLogReportInfo info) {
    if (mConfiguration == null) {
      if (info.mConfiguration != null) {
        mConfiguration = info.mConfiguration;
      }
    }
    uploadSpeedLimit = info.uploadSpeedLimit;
    // Only a device id still equal to UNKNOWN is replaced, so an id set earlier wins over the
    // incoming one.
    if (TextUtils.equals(deviceId, UNKNOWN)) {
      deviceId = info.deviceId;
    }
  }
}
