/*
 * A key plus a string-to-string map under params; both are public and null until filled, and JSON
 * object entries become map entries.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class KeyValueParams {

    @SerializedName("key")
    public String key;

    @SerializedName("params")
    public HashMap<String, String> params;

}
