/*
 * Gson model of the theme-game entry: title, description, icon, two gradient colours and the array
 * of themes. It implements GameItemInfo so it can be listed through ChatRoomGameItemProxy. The
 * drawable and the proxy are each built lazily on first request and kept in transient fields,
 * which Gson neither reads nor writes.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import android.graphics.drawable.GradientDrawable;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mylog.MyLog;

public class ThemeGameItem implements ChatRoomGameItemProxy.GameItemInfo {

  @SerializedName("title")
  private String title;

  @SerializedName("description")
  private String description;

  @SerializedName("icon")
  private String icon;

  @SerializedName("fromColor")
  private int fromColor;

  @SerializedName("toColor")
  private int toColor;

  @SerializedName("themes")
  private ChatRoomThemeItem[] themes;

  private transient GradientDrawable gradientDrawable;

  private transient ChatRoomGameItemProxy gameItemProxy;

  public ChatRoomThemeItem[] getThemes() {
    return this.themes;
  }

  @Override
  public String getIcon() {
    return this.icon;
  }

  @Override
  public String getTitle() {
    return this.title;
  }

  @Override
  public String getDescription() {
    return this.description;
  }

  @Override
  public GradientDrawable getGradientDrawable() {
    if (this.gradientDrawable == null) {
      MyLog.d("ChatRoomTheme", fromColor + ":" + toColor);
      // OR-ing 0xFF000000 forces full alpha, so a config colour given as plain RGB such as
      // 0x3366CC becomes opaque 0xFF3366CC; the drawable runs left to right with a 12-pixel corner
      // radius.
      gradientDrawable = new GradientDrawable(
          GradientDrawable.Orientation.LEFT_RIGHT,
          new int[]{
              0xFF000000 | fromColor,
              0xFF000000 | toColor
          });
      gradientDrawable.setCornerRadius(12);
    }
    return this.gradientDrawable;
  }

  /**
   * Built once per instance, so repeated calls return the same proxy wrapping this item.
   */
  public ChatRoomGameItemProxy getGameItemProxy() {
    if (this.gameItemProxy == null) {
      gameItemProxy = new ChatRoomGameItemProxy<>(this);
    }
    return gameItemProxy;
  }

}
