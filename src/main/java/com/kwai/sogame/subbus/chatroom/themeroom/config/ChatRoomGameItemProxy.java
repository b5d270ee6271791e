/*
 * Adapts any GameItemInfo into a ChatRoomSupportedGameItem, so code built for supported-game items
 * can also show a theme entry. Each overridden getter forwards to the wrapped item: the title
 * becomes the name, the description the player-count text, and the gradient the background.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.config;

import android.graphics.drawable.GradientDrawable;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomSupportedGameItem;

public class ChatRoomGameItemProxy<T extends ChatRoomGameItemProxy.GameItemInfo> extends ChatRoomSupportedGameItem {


  public interface GameItemInfo {

    String getIcon();

    String getTitle();

    String getDescription();

    GradientDrawable getGradientDrawable();
  }

  private T gameItem;

  public ChatRoomGameItemProxy(T gameItem) {
    this.gameItem = gameItem;
  }

  @Override
  public String getIcon() {
    return gameItem.getIcon();
  }

  @Override
  public String getName() {
    return gameItem.getTitle();
  }

  @Override
  public String getPlayerNumText() {
    return gameItem.getDescription();
  }

  @Override
  public GradientDrawable getBackgroundDrawable() {
    return gameItem.getGradientDrawable();
  }

  /**
   * Returns the wrapped info object itself; nothing is built or copied here.
   */
  public T buildBackground() {
    return this.gameItem;
  }

}
