package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * A game's request to find a user by number or uid; the game's microId travels back with the
 * answer.
 */
public class SearchUserParams {
    @SerializedName("key")
    private String key;
    @SerializedName("microId")
    private String microId;

    public SearchUserParams(String key, String microId) {
        this.key = key;
        this.microId = microId;
    }

    public String getKey() {
        return key;
    }

    public String getMicroId() {
        return microId;
    }
}
