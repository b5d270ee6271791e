/*
 * Carries a microphone on/off flag, serialized as isOn, on top of the fields of BaseMicParams.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class SetMicStatusParams extends BaseMicParams {
    @SerializedName("isOn")
    private boolean isOn;

    public SetMicStatusParams(boolean isOn) {
        this.isOn = isOn;
    }

    public boolean isOpen() {
        return isOn;
    }
}
