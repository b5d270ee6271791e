/*
 * Holds a user id string array parsed from the JSON key uids and returned as is.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameUidsEvent {

    @SerializedName("uids")
    private String[] uids;

    public String[] getUids() {
        return uids;
    }
}
