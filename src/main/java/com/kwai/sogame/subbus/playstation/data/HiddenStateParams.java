/*
 * Holds one flag read from the JSON key hidden; when that key is absent, the flag stays false.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class HiddenStateParams {

    @SerializedName("hidden")
    private boolean hidden;

    public boolean getHidden() {
        return hidden;
    }

}
