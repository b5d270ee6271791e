/*
 * Wraps one GameResultData reference in a public field; the constructor stores it without a null
 * check.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.chatroom.multigame.common.data.GameResultData;

public class ChatRoomGameResultEvent {
    public GameResultData value;

    public ChatRoomGameResultEvent(GameResultData value) {
        this.value = value;
    }
}
