/*
 * Three upload speed limit levels, each carrying a fixed int returned by getValue, with NO_LIMIT
 * carrying 0.
 */
package com.kwai.chat.sdk.logreport.config;

public enum UploadSpeedLimit {
    NO_LIMIT(0),
    LIMIT_NORMAL_S(1000),
    LIMIT_SLOW_S(2000);
    int value;

    UploadSpeedLimit(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
