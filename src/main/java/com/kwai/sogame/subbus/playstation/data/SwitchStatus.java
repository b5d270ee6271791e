/*
 * Adds an on/off flag, sent under the JSON key isOn, to the game id inherited from GameIdRequest.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SwitchStatus extends GameIdRequest {

    @SerializedName("isOn")
    private boolean isOn;

    public SwitchStatus(boolean isOn) {
        this.isOn = isOn;
    }

    public boolean isOn() {
        return isOn;
    }
}
