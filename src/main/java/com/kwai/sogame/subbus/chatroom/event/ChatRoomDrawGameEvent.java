/*
 * Wraps one DrawGuessManager reference in a public field; the constructor stores it without a null
 * check.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;

public class ChatRoomDrawGameEvent {
    public DrawGuessManager value;

    public ChatRoomDrawGameEvent(DrawGuessManager value) {
        this.value = value;
    }
}
