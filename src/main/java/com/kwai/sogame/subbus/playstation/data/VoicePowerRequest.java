/*
 * Carries one float voice power value under the JSON key voicePower, set once by the constructor.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class VoicePowerRequest {

    @SerializedName("voicePower")
    private float voicePower;

    public VoicePowerRequest(float voicePower) {
        this.voicePower = voicePower;
    }

    public float getVoicePower() {
        return voicePower;
    }
}
