/*
 * Pairs a key with a map of string parameters. The constructor keeps the given map itself, so
 * later changes to that map show through.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class KeyedParams {
    @SerializedName("key")
    public String key;
    @SerializedName("params")
    public HashMap<String, String> params;

    public KeyedParams(String name, HashMap<String, String> data) {
        key = name;
        params = data;
    }
}
