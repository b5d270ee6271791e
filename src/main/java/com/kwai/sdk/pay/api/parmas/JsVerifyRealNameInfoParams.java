/*
 * Holds the JSON payload of a real-name verification request: a callback string plus a nested data
 * object. Gson binds each field to the JSON key named in its SerializedName annotation, and both
 * classes are Serializable.
 */
package com.kwai.sdk.pay.api.parmas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class JsVerifyRealNameInfoParams implements Serializable {
    /**
     * The fixed ID keeps serialized instances readable after this class changes.
     */
    private static final long serialVersionUID = -1178509315744159803L;

    @SerializedName("callback")
    public String mCallback;

    @SerializedName("data")
    public InputData mInputData;

    /**
     * Must stay Serializable because the outer class holds it as a field; it has no explicit ID,
     * so one is computed from its structure.
     */
    public static final class InputData implements Serializable {

        @SerializedName("idType")
        public String mIdType;

        @SerializedName("identity")
        public String mIdentity;

        @SerializedName("keyLicence")
        public String mKeyLicence;

        @SerializedName("orderNo")
        public String mOrderNo;

        @SerializedName("userName")
        public String mUserName;

        @SerializedName("clientIp")
        public String mClientIp;

        /**
         * A primitive int, so if the "result" key is missing, Gson leaves it at 0.
         */
        @SerializedName("result")
        public int mResult;

        @SerializedName("openApiAppId")
        public String mOpenApiAppId;

        @SerializedName("openApiAppVersion")
        public String mOpenApiAppVersion;

        @SerializedName("openApiNonce")
        public String mOpenApiNonce;

        @SerializedName("openApiSign")
        public String mOpenApiSign;

        @SerializedName("openApiUserId")
        public String mOpenApiUserId;
    }
}
