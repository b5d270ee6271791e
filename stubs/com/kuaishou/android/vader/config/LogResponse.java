package com.kuaishou.android.vader.config;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

/**
 * Stand-in for the log SDK's server response: the server time and the upload policy, if any.
 */
public class LogResponse {
    @SerializedName("timestamp")
    public long mTimestamp;

    @Nullable
    @SerializedName("logPolicy")
    public LogPolicy mLogPolicy;

    public LogResponse(long timestamp, @Nullable LogPolicy logPolicy) {
        this.mTimestamp = timestamp;
        this.mLogPolicy = logPolicy;
    }
}
