package com.valretix;

/**
 * Why an ad request or show failed, with its numeric code and a short message.
 */
public enum ValretixAdsError {
    INTERNAL_ERROR(1000, "internal error"),
    INVALID_ARGUMENT(1001, "invalid argument"),
    NOT_INITIALIZED(1002, "sdk not initialized"),
    INITIALIZE_FAILED(1003, "sdk initialize failed"),
    APPKEY_ERROR(1004, "app key error"),
    BLOCKID_ERROR(1005, "block id error"),
    CONFIG_ERROR(1006, "config error"),
    CONFIG_DATA_ERROR(1007, "config data error"),
    NETWORK_ERROR(1008, "network error"),
    NETWORK_TYPE_NO_MATCH(1009, "network type does not match"),
    OUT_OF_SHOW_LIMIT(1010, "out of show limit"),
    ADINFO_ERROR(1011, "ad info error"),
    THIRD_INFO_BEAN_ERROR(1012, "third party info error"),
    THIRD_PARTY_ERROR(1013, "third party error"),
    REQUEST_THIRD_PARTY_FAILED(1014, "request third party failed"),
    IMAGE_NAME_ERROR(1015, "image name error"),
    IMAGE_DOWNLOAD_FAILED(1016, "image download failed"),
    ACTIVITY_ERROR(1017, "activity error"),
    SHOW_ERROR(1018, "show error");

    private final int errorCode;
    private final String errorMsg;

    ValretixAdsError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
