/*
 * Holds one string parsed from the JSON key data and read through getData; it is null when the key
 * is absent.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameDataResultEvent {

    @SerializedName("data")
    private String data;

    public String getData() {
        return data;
    }

}
