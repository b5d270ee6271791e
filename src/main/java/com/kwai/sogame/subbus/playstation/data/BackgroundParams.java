/*
 * Holds one isBackground flag that Gson fills from JSON; with no constructor or setter, it stays
 * false unless parsed.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class BackgroundParams {

    @SerializedName("isBackground")
    private boolean background;

    public boolean isBackground() {
        return background;
    }
}
