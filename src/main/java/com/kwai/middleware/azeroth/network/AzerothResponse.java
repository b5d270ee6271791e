package com.kwai.middleware.azeroth.network;

import com.google.gson.annotations.SerializedName;

/**
 * A middleware server answer: result code, message and the data.
 */
public class AzerothResponse<T> {
    @SerializedName("result")
    public int mResult;
    @SerializedName("error_msg")
    public String mErrorMessage;
    @SerializedName("data")
    public T mData;

    public int getErrorCode() {
        return mResult;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public T getData() {
        return mData;
    }
}
