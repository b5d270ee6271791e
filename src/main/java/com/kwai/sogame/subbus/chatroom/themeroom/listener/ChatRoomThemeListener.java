/*
 * Callbacks for theme actions: choosing or cancelling a theme, tapping a seat, and closing the
 * theme view.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.listener;

import com.kwai.sogame.subbus.chatroom.themeroom.config.ChatRoomThemeItem;

/**
 * 功能描述:主题操作代理接口
 */
public interface ChatRoomThemeListener {
    void onThemeSelected(ChatRoomThemeItem theme);

    void onCancel();

    void onSeatClick(int seatIndex);

    void onDismiss();
}
