/*
 * Read-only Gson payload. hidden is false when the JSON omits it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class HiddenParams {
    @SerializedName("hidden")
    private boolean hidden;

    public boolean isHidden() {
        return hidden;
    }
}
