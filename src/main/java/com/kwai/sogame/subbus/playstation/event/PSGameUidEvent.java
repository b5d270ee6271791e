/*
 * Holds one user id string parsed from the JSON key uid; it is null when absent.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class PSGameUidEvent {

    @SerializedName("uid")
    private String uid;

    public String getUid() {
        return uid;
    }

}
