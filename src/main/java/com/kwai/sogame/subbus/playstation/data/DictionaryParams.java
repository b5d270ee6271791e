/*
 * Gson payload pairing a key with a string-to-string map. Either field is null when absent.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class DictionaryParams {

    @SerializedName("key")
    public String key;

    @SerializedName("dictionary")
    public HashMap<String, String> dictionary;
}
