/*
 * Wraps one hidden flag, sent under the JSON key hidden and fixed once the constructor sets it.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class HiddenState {
    @SerializedName("hidden")
    private boolean hidden;

    public HiddenState(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
