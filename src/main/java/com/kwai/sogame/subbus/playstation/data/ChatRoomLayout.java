/*
 * Describes a chat room overlay layout: two visibility flags plus one rectangle each for the
 * message area and the onlook area, serialized by Gson under the keys shown. The nested
 * PositionRect holds left, top, width and height as floats; the code sets no unit or range for
 * them, and either rectangle may be passed in as null.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ChatRoomLayout {
    @SerializedName("showMessage")
    public boolean showMessage;
    @SerializedName("showOnlook")
    public boolean showOnlook;
    @SerializedName("messagePosition")
    public PositionRect messagePosition;
    @SerializedName("onlookPosition")
    public PositionRect onlookPosition;

    public ChatRoomLayout(boolean showMessage, boolean showOnlook, PositionRect messagePosition, PositionRect onlookPosition) {
        this.showMessage = showMessage;
        this.showOnlook = showOnlook;
        this.messagePosition = messagePosition;
        this.onlookPosition = onlookPosition;
    }

    /**
     * Plain value holder whose public fields can still be changed after construction.
     */
    public static class PositionRect {
        @SerializedName("left")
        public float left;
        @SerializedName("top")
        public float top;
        @SerializedName("width")
        public float width;
        @SerializedName("height")
        public float height;

        public PositionRect(float left, float top, float width, float height) {
            this.left = left;
            this.top = top;
            this.width = width;
            this.height = height;
        }
    }
}
