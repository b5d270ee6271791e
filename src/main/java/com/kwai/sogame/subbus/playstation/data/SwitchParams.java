/*
 * Adds an isOn flag, filled only by Gson, to the ChatRoomParams ids.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SwitchParams extends ChatRoomParams {

    @SerializedName("isOn")
    private boolean isOn;

    public boolean isOn() {
        return isOn;
    }
}
