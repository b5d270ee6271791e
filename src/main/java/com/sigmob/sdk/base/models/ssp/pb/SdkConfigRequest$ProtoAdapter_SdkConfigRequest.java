/*
 * Converts SdkConfigRequest to and from its tagged wire form: language, idfa, idfv and country go
 * as strings under tags 1 to 4, and geo goes through Geo's own adapter under tag 5. encodedSize
 * and encode walk the same fields in the same order, so a field added to one must be added to the
 * other. decode rebuilds a message through a fresh builder, and redact returns a copy with geo
 * redacted and the unknown fields cleared.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.wire.m;
import com.sigmob.wire.r;
import com.sigmob.wire.v;
import com.sigmob.wire.w;

import java.io.IOException;

final class SdkConfigRequest$ProtoAdapter_SdkConfigRequest extends r<SdkConfigRequest> {
    public SdkConfigRequest$ProtoAdapter_SdkConfigRequest() {
        super(m.LENGTH_DELIMITED, SdkConfigRequest.class);
    }

    @Override
    public int encodedSize(SdkConfigRequest value) {
        return r.STRING.encodedSizeWithTag(1, value.language)
                + r.STRING.encodedSizeWithTag(2, value.idfa)
                + r.STRING.encodedSizeWithTag(3, value.idfv)
                + r.STRING.encodedSizeWithTag(4, value.country)
                + Geo.ADAPTER.encodedSizeWithTag(5, value.geo)
                + value.unknownFields().j();
    }

    @Override
    public void encode(w writer, SdkConfigRequest value) throws IOException {
        r.STRING.encodeWithTag(writer, 1, value.language);
        r.STRING.encodeWithTag(writer, 2, value.idfa);
        r.STRING.encodeWithTag(writer, 3, value.idfv);
        r.STRING.encodeWithTag(writer, 4, value.country);
        Geo.ADAPTER.encodeWithTag(writer, 5, value.geo);
        writer.a(value.unknownFields());
    }

    @Override
    public SdkConfigRequest decode(v reader) throws IOException {
        SdkConfigRequest$Builder builder = new SdkConfigRequest$Builder();
        long token = reader.a();
        // Reads tags until reader.b() gives -1. A tag that appears twice overwrites the earlier
        // value, and fields absent from the input keep the builder defaults ("" for the strings,
        // null for geo).
        for (int tag; (tag = reader.b()) != -1; ) {
            switch (tag) {
                case 1:
                    builder.language(r.STRING.decode(reader));
                    break;
                case 2:
                    builder.idfa(r.STRING.decode(reader));
                    break;
                case 3:
                    builder.idfv(r.STRING.decode(reader));
                    break;
                case 4:
                    builder.country(r.STRING.decode(reader));
                    break;
                case 5:
                    builder.geo(Geo.ADAPTER.decode(reader));
                    break;
                default:
                    // Any tag other than 1 to 5 is decoded with the adapter taken from its field
                    // encoding and stored on the builder rather than skipped, so build() still
                    // carries it.
                    m fieldEncoding = reader.c();
                    builder.addUnknownField(tag, fieldEncoding, fieldEncoding.a().decode(reader));
            }
        }
        // The token taken from reader.a() before the loop is passed back once the loop ends.
        reader.a(token);
        return builder.build();
    }

    @Override
    public SdkConfigRequest redact(SdkConfigRequest value) {
        SdkConfigRequest$Builder builder = value.newBuilder();
        // Only geo is redacted; the four strings are kept as they are.
        if (builder.geo != null) builder.geo = Geo.ADAPTER.redact(builder.geo);
        builder.clearUnknownFields();
        return builder.build();
    }
}
