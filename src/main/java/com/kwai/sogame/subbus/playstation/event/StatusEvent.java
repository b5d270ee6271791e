/*
 * Keeps one int in a public field that Gson serializes under the key status.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class StatusEvent {
    @SerializedName("status")
    public int status;

    public StatusEvent(int status){
        this.status = status;
    }
}
