package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * Sent from a game screen to the main process when it comes to the front ("FOR_FRONT") or goes to
 * the back ("FOR_BACKEND"), so that the play-time status can be refreshed.
 */
public class PSGameStatusEvent {

    @SerializedName("statusType")
    public String statusType;

    public PSGameStatusEvent(String statusType) {
        this.statusType = statusType;
    }
}
