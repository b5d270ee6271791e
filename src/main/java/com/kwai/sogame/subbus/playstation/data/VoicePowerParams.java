/*
 * Wraps one voice power level as a float, fixed at construction and written to JSON as voicePower.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class VoicePowerParams {

    @SerializedName("voicePower")
    private float voicePower;

    public VoicePowerParams(float voicePower) {
        this.voicePower = voicePower;
    }
}
