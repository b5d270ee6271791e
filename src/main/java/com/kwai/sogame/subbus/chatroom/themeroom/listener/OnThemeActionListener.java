/*
 * Callbacks for theme room actions: link-mic requests, renaming a seat by index, restoring the
 * theme and choosing a theme item.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.listener;

import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;

public interface OnThemeActionListener {

    void onApplyLinkMic();

    void onModifySeatName(int index);

    void onThemeRecover();

    void onThemeSelected(ChatRoomThemeItem theme);
}
