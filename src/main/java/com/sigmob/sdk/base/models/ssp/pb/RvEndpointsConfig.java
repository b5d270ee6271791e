/*
 * Immutable protobuf message with two string fields, ads and strategy, plus the raw bytes of
 * unrecognized fields. Bytes are read and written through ADAPTER, and changes are made by copying
 * into a builder with newBuilder() and building a new instance. equals and hashCode cover the
 * unknown bytes as well as both fields, while toString shows only the named fields.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import android.os.Parcelable;

import com.sigmob.wire.AndroidMessage;
import com.sigmob.wire.ProtoAdapter;
import com.sigmob.wire.WireField;
import com.sigmob.wire.internal.Internal;
import com.sigmob.wire.okio.ByteString;

public final class RvEndpointsConfig extends AndroidMessage<RvEndpointsConfig, RvEndpointsConfig$Builder> {
  /**
   * ADAPTER must stay above CREATOR: static fields initialize in text order, and CREATOR is
   * created from ADAPTER, so moving it lower would hand newCreator a null adapter.
   */
  public static final ProtoAdapter<RvEndpointsConfig> ADAPTER = new RvEndpointsConfig$ProtoAdapter_RvEndpointsConfig();

  public static final Parcelable.Creator<RvEndpointsConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ADS = "";

  public static final String DEFAULT_STRATEGY = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ads;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String strategy;

  public RvEndpointsConfig(String ads, String strategy) {
    this(ads, strategy, ByteString.EMPTY);
  }

  public RvEndpointsConfig(String ads, String strategy, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.ads = ads;
    this.strategy = strategy;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof RvEndpointsConfig)) return false;
    RvEndpointsConfig o = (RvEndpointsConfig) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(ads, o.ads)
        && Internal.equals(strategy, o.strategy);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose hash really is 0 recomputes it on every call. The result is (u*37 +
    // hash(ads))*37 + hash(strategy), where u is the unknown-field hash and null fields count as
    // 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (ads != null ? ads.hashCode() : 0);
      result = result * 37 + (strategy != null ? strategy.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public RvEndpointsConfig$Builder newBuilder() {
    RvEndpointsConfig$Builder builder = new RvEndpointsConfig$Builder();
    builder.ads = ads;
    builder.strategy = strategy;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (ads != null) builder.append(", ads=").append(ads);
    if (strategy != null) builder.append(", strategy=").append(strategy);
    // Each present field adds a leading ", name=value", and replacing the first two characters
    // turns the first ", " into the class prefix. For example, ads="a" with strategy null gives
    // "RvEndpointsConfig{ads=a}", and with both null the empty builder becomes
    // "RvEndpointsConfig{}".
    return builder.replace(0, 2, "RvEndpointsConfig{").append('}').toString();
  }
}
