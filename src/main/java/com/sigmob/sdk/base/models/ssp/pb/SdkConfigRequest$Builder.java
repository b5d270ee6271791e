/*
 * Collects the fields of an SdkConfigRequest through chainable setters and turns them into the
 * immutable message with build(). The adapter's decode fills one field by field, and newBuilder on
 * a message returns one preloaded with that message's values.
 */
package com.sigmob.sdk.base.models.ssp.pb;

import com.sigmob.sdk.base.models.sigdsp.pb.Geo;
import com.sigmob.wire.o;

public final class SdkConfigRequest$Builder extends o<SdkConfigRequest, SdkConfigRequest$Builder> {
    public String language;

    public String idfa;

    public String idfv;

    public String country;

    public Geo geo;

    /**
     * The four strings start as the class's empty-string defaults while geo stays null, so any
     * field never set is built as "" or null. Each setter accepts null and returns this for
     * chaining.
     */
    public SdkConfigRequest$Builder() {
        language = SdkConfigRequest.DEFAULT_LANGUAGE;
        idfa = SdkConfigRequest.DEFAULT_IDFA;
        idfv = SdkConfigRequest.DEFAULT_IDFV;
        country = SdkConfigRequest.DEFAULT_COUNTRY;
    }

    public SdkConfigRequest$Builder language(String language) {
        this.language = language;
        return this;
    }

    public SdkConfigRequest$Builder idfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public SdkConfigRequest$Builder idfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public SdkConfigRequest$Builder country(String country) {
        this.country = country;
        return this;
    }

    public SdkConfigRequest$Builder geo(Geo geo) {
        this.geo = geo;
        return this;
    }

    @Override
    public SdkConfigRequest build() {
        return new SdkConfigRequest(language, idfa, idfv, country, geo, super.buildUnknownFields());
    }
}
