/*
 * Wraps a single float voice power value, fixed at construction and serialized under the
 * voicePower key.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class UpdateVoicePowerParams {
    public UpdateVoicePowerParams(float voicePower) {
        this.voicePower = voicePower;
    }

    @SerializedName("voicePower")
    private float voicePower;

    public float getVoicePower() {
        return voicePower;
    }
}
