/*
 * Holds one chat room theme category read by Gson from the JSON keys title, description, icon,
 * fromColor, toColor and themes, with its nested theme items. The title and description are each
 * exposed through two getters. The rounded gradient background and the game item proxy that wraps
 * this object are built on first request and then cached.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import android.graphics.drawable.GradientDrawable;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mylogger.MyLog;

public class ChatRoomTheme implements ChatRoomGameItemProxy.GameItemInfo {
    private static final String TAG = "ChatRoomTheme";

    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("icon")
    private String mIcon;
    @SerializedName("fromColor")
    private int mFromColor;
    @SerializedName("toColor")
    private int mToColor;
    @SerializedName("themes")
    private ChatRoomThemeItem[] mChatRoomThemeItems;

    /**
     * Transient, so Gson neither reads nor writes these cached objects; they stay null until their
     * getters create them.
     */
    private transient GradientDrawable mBgGradientDrawable;
    private transient ChatRoomGameItemProxy mGameItemProxy;

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public ChatRoomThemeItem[] getChatRoomThemeItems() {
        return mChatRoomThemeItems;
    }

    @Override
    public String getIcon() {
        return mIcon;
    }

    public String getName() {
        return mTitle;
    }

    public String getDesignDescription() {
        return mDescription;
    }

    @Override
    public GradientDrawable getGradientDrawable() {
        if (mBgGradientDrawable == null) {
            MyLog.w(TAG, mFromColor + ":" + mToColor);
            // OR-ing with 0xFF000000 forces full alpha, so a JSON color such as 0x336699 becomes
            // opaque 0xFF336699 instead of fully transparent.
            mBgGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{
                    mFromColor | 0xFF000000, mToColor | 0xFF000000});
            // The radius is in pixels, not dp.
            mBgGradientDrawable.setCornerRadius(12);
        }
        return mBgGradientDrawable;
    }

    public ChatRoomGameItemProxy getGameItemProxy() {
        if (mGameItemProxy == null) {
            mGameItemProxy = new ChatRoomGameItemProxy<>(this);
        }
        return mGameItemProxy;
    }
}
