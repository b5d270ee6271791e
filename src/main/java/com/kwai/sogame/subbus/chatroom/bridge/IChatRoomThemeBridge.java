/*
 * Declares the callbacks for theme actions: room recovery, theme selection and seat renaming. Each
 * action reports success, or failure with an error code and message.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IChatRoomThemeBridge {
    <T> LifecycleTransformer<T> bindUntilEvent();
    void recoverChatRoomFailure(int errCode, String errMsg);
    void recoverChatRoomSuccess();
    void selectThemeSuccess();
    void selectThemeFailure(int errCode, String errMsg);
    void updateSeatNameSuccess();
    void updateSeatNameFailure(int errCode, String errMsg);
}
