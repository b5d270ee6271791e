/*
 * Mutable builder for SdkConfig that holds its eight fields. Setters assign a value and return the
 * builder for chaining, and build() passes the fields and the collected unknown fields to the
 * nine-argument SdkConfig constructor. The fields are public so that SdkConfig.newBuilder and the
 * adapter's redact can assign them directly.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import com.sigmob.wire.Message$Builder;

public final class SdkConfig$Builder extends Message$Builder<SdkConfig, SdkConfig$Builder> {
  public CommonEndpointsConfig endpoints;

  public Integer configRefresh;

  public Integer appOrientation;

  public RvConfig rv;

  public SplashConfig splash;

  public Boolean disableUpAppInfo;

  public Integer report_log;

  public AntiFraudLogConfig anti_fraud_log;

  /**
   * The four scalar fields start at SdkConfig's DEFAULT_ values (0, 0, false, 0), so a decoded
   * message that lacks those tags carries these values rather than null. endpoints, rv, splash and
   * anti_fraud_log stay null until they are set.
   */
  public SdkConfig$Builder() {
    this.configRefresh = SdkConfig.DEFAULT_CONFIGREFRESH;
    this.appOrientation = SdkConfig.DEFAULT_APPORIENTATION;
    this.disableUpAppInfo = SdkConfig.DEFAULT_DISABLEUPAPPINFO;
    this.report_log = SdkConfig.DEFAULT_REPORT_LOG;
  }

  /**
   * 各个环节url
   */
  public SdkConfig$Builder endpoints(CommonEndpointsConfig endpoints) {
    this.endpoints = endpoints;
    return this;
  }

  /**
   * 配置刷新时间
   */
  public SdkConfig$Builder configRefresh(Integer configRefresh) {
    this.configRefresh = configRefresh;
    return this;
  }

  /**
   * 横竖屏
   */
  public SdkConfig$Builder appOrientation(Integer appOrientation) {
    this.appOrientation = appOrientation;
    return this;
  }

  /**
   * 激励视频配置
   */
  public SdkConfig$Builder rv(RvConfig rv) {
    this.rv = rv;
    return this;
  }

  public SdkConfig$Builder splash(SplashConfig splash) {
    this.splash = splash;
    return this;
  }

  public SdkConfig$Builder disableUpAppInfo(Boolean disableUpAppInfo) {
    this.disableUpAppInfo = disableUpAppInfo;
    return this;
  }

  public SdkConfig$Builder report_log(Integer report_log) {
    this.report_log = report_log;
    return this;
  }

  public SdkConfig$Builder anti_fraud_log(AntiFraudLogConfig anti_fraud_log) {
    this.anti_fraud_log = anti_fraud_log;
    return this;
  }

  @Override
  public SdkConfig build() {
    // The argument order must match the constructor's parameter order; several parameters are
    // Integer, so a swap would still compile.
    return new SdkConfig(endpoints, configRefresh, appOrientation, rv, splash, disableUpAppInfo, report_log, anti_fraud_log, super.buildUnknownFields());
  }
}
