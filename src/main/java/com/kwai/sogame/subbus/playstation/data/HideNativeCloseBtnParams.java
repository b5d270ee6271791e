/*
 * Carries one flag, serialised as hidden, for whether the native close button is hidden. It is
 * fixed at construction.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class HideNativeCloseBtnParams {
    @SerializedName("hidden")
    private boolean hidden;

    public HideNativeCloseBtnParams(boolean isHidden) {
        hidden = isHidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
