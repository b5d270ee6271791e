/*
 * Immutable protobuf message holding an endpoints sub-message, the configRefresh and
 * appOrientation values, three nested configs (rv, splash, anti_fraud_log), the disableUpAppInfo
 * flag, a report_log value, and the raw bytes of unrecognized fields. Bytes are read and written
 * through ADAPTER, and the Parcelable CREATOR is built from it. Changes are made by copying into
 * SdkConfig$Builder with newBuilder() and building a new instance. equals and hashCode compare the
 * unknown bytes as well as all eight fields.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import android.os.Parcelable;

import com.sigmob.wire.AndroidMessage;
import com.sigmob.wire.ProtoAdapter;
import com.sigmob.wire.WireField;
import com.sigmob.wire.internal.Internal;
import com.sigmob.wire.okio.ByteString;

public final class SdkConfig extends AndroidMessage<SdkConfig, SdkConfig$Builder> {
  /**
   * ADAPTER must stay above CREATOR because static fields initialize in text order, and CREATOR is
   * created from ADAPTER, so it would otherwise receive null.
   */
  public static final ProtoAdapter<SdkConfig> ADAPTER = new SdkConfig$ProtoAdapter_SdkConfig();

  public static final Parcelable.Creator<SdkConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants seed SdkConfig$Builder, so decoded messages get 0 or false for absent
   * scalar tags. The constructors apply no defaults and keep whatever nulls they are given.
   */
  public static final Integer DEFAULT_CONFIGREFRESH = 0;

  public static final Integer DEFAULT_APPORIENTATION = 0;

  public static final Boolean DEFAULT_DISABLEUPAPPINFO = false;

  public static final Integer DEFAULT_REPORT_LOG = 0;

  /**
   * 各个环节url
   */
  @WireField(
      tag = 1,
      adapter = "com.sigmob.sdk.base.models.ssp.pb.CommonEndpointsConfig#ADAPTER"
  )
  public final CommonEndpointsConfig endpoints;

  /**
   * 配置刷新时间
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer configRefresh;

  /**
   * 横竖屏
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer appOrientation;

  /**
   * 激励视频配置
   */
  @WireField(
      tag = 4,
      adapter = "com.sigmob.sdk.base.models.ssp.pb.RvConfig#ADAPTER"
  )
  public final RvConfig rv;

  @WireField(
      tag = 5,
      adapter = "com.sigmob.sdk.base.models.ssp.pb.SplashConfig#ADAPTER"
  )
  public final SplashConfig splash;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean disableUpAppInfo;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#UINT32"
  )
  public final Integer report_log;

  @WireField(
      tag = 8,
      adapter = "com.sigmob.sdk.base.models.ssp.pb.AntiFraudLogConfig#ADAPTER"
  )
  public final AntiFraudLogConfig anti_fraud_log;

  /**
   * Convenience constructor for a message with no unknown fields.
   */
  public SdkConfig(CommonEndpointsConfig endpoints, Integer configRefresh, Integer appOrientation,
      RvConfig rv, SplashConfig splash, Boolean disableUpAppInfo, Integer report_log,
      AntiFraudLogConfig anti_fraud_log) {
    this(endpoints, configRefresh, appOrientation, rv, splash, disableUpAppInfo, report_log, anti_fraud_log, ByteString.EMPTY);
  }

  /**
   * Fields are stored as given, with no null checks and no default substitution. unknownFields
   * goes to the superclass, and equals, hashCode, newBuilder and the adapter read it back through
   * unknownFields().
   */
  public SdkConfig(CommonEndpointsConfig endpoints, Integer configRefresh, Integer appOrientation,
      RvConfig rv, SplashConfig splash, Boolean disableUpAppInfo, Integer report_log,
      AntiFraudLogConfig anti_fraud_log, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.endpoints = endpoints;
    this.configRefresh = configRefresh;
    this.appOrientation = appOrientation;
    this.rv = rv;
    this.splash = splash;
    this.disableUpAppInfo = disableUpAppInfo;
    this.report_log = report_log;
    this.anti_fraud_log = anti_fraud_log;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof SdkConfig)) return false;
    SdkConfig o = (SdkConfig) other;
    // The unknown bytes are compared first, then each of the eight fields in tag order, so two
    // messages that differ only in unrecognized fields are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(endpoints, o.endpoints)
        && Internal.equals(configRefresh, o.configRefresh)
        && Internal.equals(appOrientation, o.appOrientation)
        && Internal.equals(rv, o.rv)
        && Internal.equals(splash, o.splash)
        && Internal.equals(disableUpAppInfo, o.disableUpAppInfo)
        && Internal.equals(report_log, o.report_log)
        && Internal.equals(anti_fraud_log, o.anti_fraud_log);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call. The fold starts from the
    // unknown-field hash u and goes u*37 + h(endpoints), then that times 37 plus h(configRefresh),
    // and so on through anti_fraud_log, with null fields adding 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (endpoints != null ? endpoints.hashCode() : 0);
      result = result * 37 + (configRefresh != null ? configRefresh.hashCode() : 0);
      result = result * 37 + (appOrientation != null ? appOrientation.hashCode() : 0);
      result = result * 37 + (rv != null ? rv.hashCode() : 0);
      result = result * 37 + (splash != null ? splash.hashCode() : 0);
      result = result * 37 + (disableUpAppInfo != null ? disableUpAppInfo.hashCode() : 0);
      result = result * 37 + (report_log != null ? report_log.hashCode() : 0);
      result = result * 37 + (anti_fraud_log != null ? anti_fraud_log.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public SdkConfig$Builder newBuilder() {
    // The builder receives the same field references, including the nested message objects, plus
    // the unknown bytes. Because this message's fields are final, editing the builder never alters
    // this message.
    SdkConfig$Builder builder = new SdkConfig$Builder();
    builder.endpoints = endpoints;
    builder.configRefresh = configRefresh;
    builder.appOrientation = appOrientation;
    builder.rv = rv;
    builder.splash = splash;
    builder.disableUpAppInfo = disableUpAppInfo;
    builder.report_log = report_log;
    builder.anti_fraud_log = anti_fraud_log;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (endpoints != null) builder.append(", endpoints=").append(endpoints);
    if (configRefresh != null) builder.append(", configRefresh=").append(configRefresh);
    if (appOrientation != null) builder.append(", appOrientation=").append(appOrientation);
    if (rv != null) builder.append(", rv=").append(rv);
    if (splash != null) builder.append(", splash=").append(splash);
    if (disableUpAppInfo != null) builder.append(", disableUpAppInfo=").append(disableUpAppInfo);
    if (report_log != null) builder.append(", report_log=").append(report_log);
    if (anti_fraud_log != null) builder.append(", anti_fraud_log=").append(anti_fraud_log);
    // Only non-null fields are printed, each as ", name=value", and replacing the first two
    // characters turns the leading ", " into "SdkConfig{". For example, configRefresh=5 alone
    // gives "SdkConfig{configRefresh=5}", and with every field null the empty builder becomes
    // "SdkConfig{}".
    return builder.replace(0, 2, "SdkConfig{").append('}').toString();
  }
}
