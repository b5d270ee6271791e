/*
 * Reads one frequency integer from JSON; with no constructor or setter it stays 0 unless Gson
 * fills it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class FrequencyParams {
    @SerializedName("frequency")
    private int frequency;

    public int getFrequency() {
        return frequency;
    }
}
