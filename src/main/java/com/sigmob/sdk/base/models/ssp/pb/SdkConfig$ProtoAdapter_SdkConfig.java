/*
 * Converts SdkConfig to and from protobuf bytes as a length-delimited message with eight tagged
 * fields. Nested messages at tags 1, 4, 5 and 8 use each type's own ADAPTER, tags 2, 3 and 7 are
 * UINT32, and tag 6 is BOOL. encode and encodedSize walk the same tags in order, and decode fills
 * an SdkConfig$Builder. redact descends into each nested message.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import com.sigmob.wire.FieldEncoding;
import com.sigmob.wire.ProtoAdapter;
import com.sigmob.wire.ProtoReader;
import com.sigmob.wire.ProtoWriter;

import java.io.IOException;

final class SdkConfig$ProtoAdapter_SdkConfig extends ProtoAdapter<SdkConfig> {
  public SdkConfig$ProtoAdapter_SdkConfig() {
    super(FieldEncoding.LENGTH_DELIMITED, SdkConfig.class);
  }

  @Override
  public int encodedSize(SdkConfig value) {
    // Sums each field's tagged size plus the raw unknown-field bytes. It must list the same tags
    // and adapters as encode, so the size matches what is written.
    return CommonEndpointsConfig.ADAPTER.encodedSizeWithTag(1, value.endpoints)
    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.configRefresh)
    + ProtoAdapter.UINT32.encodedSizeWithTag(3, value.appOrientation)
    + RvConfig.ADAPTER.encodedSizeWithTag(4, value.rv)
    + SplashConfig.ADAPTER.encodedSizeWithTag(5, value.splash)
    + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.disableUpAppInfo)
    + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.report_log)
    + AntiFraudLogConfig.ADAPTER.encodedSizeWithTag(8, value.anti_fraud_log)
    + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, SdkConfig value) throws IOException {
    CommonEndpointsConfig.ADAPTER.encodeWithTag(writer, 1, value.endpoints);
    ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.configRefresh);
    ProtoAdapter.UINT32.encodeWithTag(writer, 3, value.appOrientation);
    RvConfig.ADAPTER.encodeWithTag(writer, 4, value.rv);
    SplashConfig.ADAPTER.encodeWithTag(writer, 5, value.splash);
    ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.disableUpAppInfo);
    ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.report_log);
    AntiFraudLogConfig.ADAPTER.encodeWithTag(writer, 8, value.anti_fraud_log);
    // Unknown fields are written after all known tags, as the raw bytes that decode kept.
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public SdkConfig decode(ProtoReader reader) throws IOException {
    // Starting from a fresh builder means absent scalar tags keep the builder's defaults. For
    // example, a message carrying only tag 1 decodes with configRefresh 0, appOrientation 0,
    // disableUpAppInfo false and report_log 0.
    SdkConfig$Builder builder = new SdkConfig$Builder();
    long token = reader.beginMessage();
    // Tags may arrive in any order. If a tag appears twice, the later value replaces the earlier
    // one, and this holds for nested messages too.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.endpoints(CommonEndpointsConfig.ADAPTER.decode(reader)); break;
        case 2: builder.configRefresh(ProtoAdapter.UINT32.decode(reader)); break;
        case 3: builder.appOrientation(ProtoAdapter.UINT32.decode(reader)); break;
        case 4: builder.rv(RvConfig.ADAPTER.decode(reader)); break;
        case 5: builder.splash(SplashConfig.ADAPTER.decode(reader)); break;
        case 6: builder.disableUpAppInfo(ProtoAdapter.BOOL.decode(reader)); break;
        case 7: builder.report_log(ProtoAdapter.UINT32.decode(reader)); break;
        case 8: builder.anti_fraud_log(AntiFraudLogConfig.ADAPTER.decode(reader)); break;
        // Any other tag is decoded by its wire encoding and stored on the builder, so a decode
        // followed by encode keeps it.
        default: {
          FieldEncoding fieldEncoding = reader.peekFieldEncoding();
          Object value = fieldEncoding.rawProtoAdapter().decode(reader);
          builder.addUnknownField(tag, fieldEncoding, value);
        }
      }
    }
    reader.endMessage(token);
    return builder.build();
  }

  @Override
  public SdkConfig redact(SdkConfig value) {
    // Each non-null nested message is replaced by its own redacted copy before this message's
    // unknown fields are cleared; scalar fields pass through unchanged.
    SdkConfig$Builder builder = value.newBuilder();
    if (builder.endpoints != null) builder.endpoints = CommonEndpointsConfig.ADAPTER.redact(builder.endpoints);
    if (builder.rv != null) builder.rv = RvConfig.ADAPTER.redact(builder.rv);
    if (builder.splash != null) builder.splash = SplashConfig.ADAPTER.redact(builder.splash);
    if (builder.anti_fraud_log != null) builder.anti_fraud_log = AntiFraudLogConfig.ADAPTER.redact(builder.anti_fraud_log);
    builder.clearUnknownFields();
    return builder.build();
  }
}
