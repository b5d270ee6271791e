/*
 * Gson response that wraps an array of longs under "timeConfig".
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class TimeConfigResponse {

    @SerializedName("timeConfig")
    private long[] timeConfig;

    /**
     * Returns the array itself, so a caller's changes also alter this object.
     */
    public long[] getTimeConfig() {
        return timeConfig;
    }
}
