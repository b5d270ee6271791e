package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * A configuration key and its value, handed to the game as JSON.
 */
public class ConfigValueData {

    @SerializedName("key")
    public String key;

    @SerializedName("value")
    public String value;

    public ConfigValueData(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
