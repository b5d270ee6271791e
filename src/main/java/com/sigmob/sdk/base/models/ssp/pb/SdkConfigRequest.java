/*
 * Immutable request message for fetching SDK configuration, carrying language, idfa, idfv, country
 * and an optional Geo alongside any unknown fields. Encoding and decoding go through the static
 * ADAPTER, which also backs the Parcelable CREATOR. Changes are made by copying into a builder
 * with newBuilder and building a new instance. equals and hashCode cover the unknown fields as
 * well as the five declared ones.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import android.os.Parcelable;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.wire.AndroidMessage;
import com.sigmob.wire.a.b;
import com.sigmob.wire.ac;
import com.sigmob.wire.b.g;
import com.sigmob.wire.r;

/**
 * SdkConfigRequest
 *
 * @description SDK配置拉取请求
 */
public final class SdkConfigRequest extends AndroidMessage<SdkConfigRequest, SdkConfigRequest$Builder> {
    public static final r<SdkConfigRequest> ADAPTER = new SdkConfigRequest$ProtoAdapter_SdkConfigRequest();
    /**
     * Built from ADAPTER, so ADAPTER must already be set; Java runs static initializers in textual
     * order, and the declaration order here ensures that.
     */
    public static final Parcelable.Creator<SdkConfigRequest> CREATOR = AndroidMessage.a(ADAPTER);

    private static final long serialVersionUID = 0L;

    public static final String DEFAULT_LANGUAGE = "";

    public static final String DEFAULT_IDFA = "";

    public static final String DEFAULT_IDFV = "";

    public static final String DEFAULT_COUNTRY = "";

    /**
     * The tag numbers in these annotations match the ones the adapter writes and reads, 1 to 5.
     */
    @ac(
            a = 1,
            c = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String language;

    @ac(
            a = 2,
            c = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String idfa;

    @ac(
            a = 3,
            c = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String idfv;

    @ac(
            a = 4,
            c = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String country;

    @ac(
            a = 5,
            c = "com.sigmob.sdk.base.models.sigdsp.pb.Geo#ADAPTER"
    )
    public final Geo geo;

    public SdkConfigRequest(String language, String idfa, String idfv, String country, Geo geo) {
        this(language, idfa, idfv, country, geo, g.b);
    }

    public SdkConfigRequest(String language, String idfa, String idfv, String country, Geo geo, g unknownFields) {
        super(ADAPTER, unknownFields);
        this.language = language;
        this.idfa = idfa;
        this.idfv = idfv;
        this.country = country;
        this.geo = geo;
    }

    @Override
    public SdkConfigRequest$Builder newBuilder() {
        SdkConfigRequest$Builder builder = new SdkConfigRequest$Builder();
        builder.language = language;
        builder.idfa = idfa;
        builder.idfv = idfv;
        builder.country = country;
        builder.geo = geo;
        // geo is shared by reference, not copied, and the unknown fields are added to the builder
        // as well.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof SdkConfigRequest)) return false;
        SdkConfigRequest o = (SdkConfigRequest) other;
        return unknownFields().equals(o.unknownFields())
                && b.a(language, o.language)
                && b.a(idfa, o.idfa)
                && b.a(idfv, o.idfv)
                && b.a(country, o.country)
                && b.a(geo, o.geo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        // hashCode is an inherited cache in which 0 means not yet computed, so a message whose
        // hash really is 0 recomputes on every call. Null fields add 0; with all five null the
        // result is the unknown-fields hash times 37 to the fifth power.
        if (result == 0) {
            result = unknownFields().hashCode();
            result = result * 37 + (language != null ? language.hashCode() : 0);
            result = result * 37 + (idfa != null ? idfa.hashCode() : 0);
            result = result * 37 + (idfv != null ? idfv.hashCode() : 0);
            result = result * 37 + (country != null ? country.hashCode() : 0);
            result = result * 37 + (geo != null ? geo.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (language != null) builder.append(", language=").append(language);
        if (idfa != null) builder.append(", idfa=").append(idfa);
        if (idfv != null) builder.append(", idfv=").append(idfv);
        if (country != null) builder.append(", country=").append(country);
        if (geo != null) builder.append(", geo=").append(geo);
        // Each present field is prefixed with ", ", and the first two characters are then swapped
        // for the class name. For example, language "zh" alone gives
        // "SdkConfigRequest{language=zh}". With nothing set the buffer is empty, replace clamps
        // its end, and the result is "SdkConfigRequest{}".
        return builder.replace(0, 2, "SdkConfigRequest{").append('}').toString();
    }
}
