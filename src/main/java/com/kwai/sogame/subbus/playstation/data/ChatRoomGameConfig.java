/*
 * Holds chat-room options read from a game's configuration: whether the message and onlooker views
 * are shown, and where each is placed. Each position is a nested ViewPosition, so the JSON keys
 * messagePosition and onlookPosition each hold an object with left, top, width and height.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * 记录gameConfig 中配置项
 */
public class ChatRoomGameConfig {

    @SerializedName("showMessage")
    public boolean showMessage;

    @SerializedName("showOnlook")
    public boolean showOnlook;

    /**
     * The Java name msgPosition differs from its JSON key messagePosition, and Gson goes by the
     * key. Both positions stay null when the JSON lacks those keys.
     */
    @SerializedName("messagePosition")
    public ViewPosition msgPosition;

    @SerializedName("onlookPosition")
    public ViewPosition onlookPosition;

   public ChatRoomGameConfig(boolean sMesage, boolean sOnlook,
                             ViewPosition msgP, ViewPosition onlookP) {
       showMessage = sMesage;
       showOnlook = sOnlook;
       msgPosition = msgP;
       onlookPosition = onlookP;
   }



    /**
     * 配置的位置坐标
     */
   public static class ViewPosition {
       /**
        * No unit or range is fixed for these floats.
        */
       @SerializedName("left")
       public float left;

       @SerializedName("top")
       public float top;

       @SerializedName("width")
       public float width;

       @SerializedName("height")
       public float height;

       public ViewPosition(float left, float top, float width, float height) {
           this.left = left;
           this.top = top;
           this.width = width;
           this.height = height;
       }
   }
}
