/*
 * Gson data model for one chat-room theme from the remote theme config: id, sort order, type,
 * title, icon, seat names and a nested background colour. ThemeConfigManager sorts arrays of these
 * by sortOrder before they reach the theme list.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import android.support.annotation.IntRange;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChatRoomThemeItem {

    @SerializedName("id")
    private int themeId;

    @SerializedName("order")
    private int sortOrder;

    @SerializedName("type")
    private int themeType;

    @SerializedName("title")
    private String title;

    @SerializedName("icon")
    private String icon;

    /**
     * The JSON key bgUrl holds an object, not a string; only its gradientColor field is read,
     * through getBackgroundColor.
     */
    @SerializedName("bgUrl")
    private ThemeGradient background;

    @SerializedName("seatNames")
    private String[] seatNames;

    public int getThemeId() {
        return themeId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public int getThemeType() {
        return themeType;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String[] getSeatNames() {
        return seatNames;
    }

    /**
     * Yields 0 when the config has no bgUrl object, so callers get 0 rather than a null
     * dereference.
     */
    public int getBackgroundColor() {
        return background != null ? background.gradientColor : 0;
    }

    /**
     * Source-retained annotation that limits theme type values to 0 through 2 for static checks.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 2)
    public @interface ThemeType {

    }

    private static class ThemeGradient {

        @SerializedName("gradientColor")
        private int gradientColor;
    }
}
