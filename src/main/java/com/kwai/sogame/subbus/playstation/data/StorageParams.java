package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * A key of the game's local storage and its value, as the game sends it and as it is sent back.
 */
public class StorageParams {

    @SerializedName("key")
    private String key;

    @SerializedName("value")
    private String value;

    public StorageParams(String key, String value) {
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
