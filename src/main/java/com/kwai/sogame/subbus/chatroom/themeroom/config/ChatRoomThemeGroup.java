/*
 * Holds one theme group parsed by Gson from JSON config, and feeds its icon, title, description
 * and gradient to a ChatRoomGameItemProxy. The drawable and the proxy are built lazily on first
 * use and cached in transient fields, so Gson neither fills nor writes them.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import android.graphics.drawable.GradientDrawable;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mylogger.Logger;

/**
 * 配置文件中，主题列表的根节点，同时也是主题列表的标题数据源
 */
public class ChatRoomThemeGroup implements ChatRoomGameItemProxy.GameItemSource {
    private static final String TAG = "ChatRoomTheme";

    private transient GradientDrawable gradientDrawable;
    private transient ChatRoomGameItemProxy proxy;

    @SerializedName("title")
    private String title;

    @SerializedName("description")
    private String description;

    @SerializedName("icon")
    private String icon;

    /** 主题分组渐变起始颜色 **/
    @SerializedName("fromColor")
    private int fromColor;

    /** 主题分组渐变结束颜色 **/
    @SerializedName("toColor")
    private int toColor;

    @SerializedName("themes")
    private ChatRoomThemeItem[] themes;

    public String getHeading() {
        return title;
    }

    public String getSubtitle() {
        return description;
    }

    /**
     * api返回的原始对象的列表
     * @return 已经按order升序排列
     */
    public ChatRoomThemeItem[] getThemes() {
        // Returns the parsed array as is; it is null if the JSON has no "themes" key.
        return themes;
    }

    @Override
    public String getIconUrl() {
        return icon;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public GradientDrawable getGradientDrawable() {
        // Built once and cached; OR-ing with 0xff000000 forces full alpha, so a config value of
        // 0x3366cc becomes opaque 0xff3366cc.
        if (gradientDrawable == null) {
            Logger.d(TAG, fromColor + ":" + toColor);

            /** 因为颜色不带alpha，所以加上alpha **/
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT,
                    new int[] { 0xff000000 | fromColor, 0xff000000 | toColor });
            gradientDrawable.setCornerRadius(12f);
        }
        return gradientDrawable;
    }

    public ChatRoomGameItemProxy getProxy() {
        // Created on first call with this group as its source; later calls return the same
        // instance.
        if (proxy == null) {
            proxy = new ChatRoomGameItemProxy<>(this);
        }
        return proxy;
    }
}
