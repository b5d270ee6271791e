/*
 * Converts RvEndpointsConfig to and from protobuf bytes as a length-delimited message with string
 * tags 1 (ads) and 2 (strategy). encode writes the known fields and then the raw unknown-field
 * bytes, and encodedSize sums the same pieces. decode rebuilds the message through
 * RvEndpointsConfig$Builder, so unlisted tags survive a round trip.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import com.sigmob.wire.FieldEncoding;
import com.sigmob.wire.ProtoAdapter;
import com.sigmob.wire.ProtoReader;
import com.sigmob.wire.ProtoWriter;

import java.io.IOException;

final class RvEndpointsConfig$ProtoAdapter_RvEndpointsConfig extends ProtoAdapter<RvEndpointsConfig> {
  public RvEndpointsConfig$ProtoAdapter_RvEndpointsConfig() {
    super(FieldEncoding.LENGTH_DELIMITED, RvEndpointsConfig.class);
  }

  @Override
  public int encodedSize(RvEndpointsConfig value) {
    // Must stay in step with encode field for field, so the size reported here equals the bytes
    // encode writes.
    return ProtoAdapter.STRING.encodedSizeWithTag(1, value.ads)
    + ProtoAdapter.STRING.encodedSizeWithTag(2, value.strategy)
    + value.unknownFields().size();
  }

  @Override
  public void encode(ProtoWriter writer, RvEndpointsConfig value) throws IOException {
    ProtoAdapter.STRING.encodeWithTag(writer, 1, value.ads);
    ProtoAdapter.STRING.encodeWithTag(writer, 2, value.strategy);
    writer.writeBytes(value.unknownFields());
  }

  @Override
  public RvEndpointsConfig decode(ProtoReader reader) throws IOException {
    RvEndpointsConfig$Builder builder = new RvEndpointsConfig$Builder();
    long token = reader.beginMessage();
    // The loop ends when nextTag returns -1; a repeated tag replaces the earlier value in the
    // builder.
    for (int tag; (tag = reader.nextTag()) != -1;) {
      switch (tag) {
        case 1: builder.ads(ProtoAdapter.STRING.decode(reader)); break;
        case 2: builder.strategy(ProtoAdapter.STRING.decode(reader)); break;
        default: {
          // Unrecognized tags are read by their wire encoding and kept, so encode can write them
          // back out.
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
  public RvEndpointsConfig redact(RvEndpointsConfig value) {
    // Redaction only drops unknown fields; ads and strategy are kept as they are.
    RvEndpointsConfig$Builder builder = value.newBuilder();
    builder.clearUnknownFields();
    return builder.build();
  }
}
