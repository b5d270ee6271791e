/*
 * Lays out two floating windows, message and onlook, each with a visibility flag and a Position;
 * Gson fills the public fields, for example from the chatroomGameConfig key of GameConfigParams.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class FloatWindowConfig {
    @SerializedName("showMessage")
    public boolean showMessage;
    @SerializedName("messagePosition")
    public Position messagePosition;

    @SerializedName("showOnlook")
    public boolean showOnlook;
    @SerializedName("onlookPosition")
    public Position onlookPosition;

    /**
     * Left and top offsets as floats; the code sets no unit or range, and an absent position
     * leaves its field null.
     */
    public static class Position {
        @SerializedName("left")
        public float left;
        @SerializedName("top")
        public float top;
    }
}
