package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * A game's question for one local setting (by key), with the value of the answer.
 */
public class LocalConfigParams {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;

    public LocalConfigParams(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
