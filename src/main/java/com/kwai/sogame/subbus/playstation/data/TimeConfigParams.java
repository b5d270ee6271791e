/*
 * Reads an array of longs under timeConfig; the getter returns that same array, or null when the
 * key is absent.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class TimeConfigParams {
    @SerializedName("timeConfig")
    private long[] timeConfig;

    public long[] getTimeConfig() {
        return timeConfig;
    }
}
