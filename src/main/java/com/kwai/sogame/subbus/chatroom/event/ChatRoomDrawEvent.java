/*
 * Holds one DrawGuessManager reference in a public field, which the constructor assigns as passed.
 */
package com.kwai.sogame.subbus.chatroom.event;

import com.kwai.sogame.subbus.multigame.drawgame.DrawGuessManager;

public class ChatRoomDrawEvent {

    public DrawGuessManager drawGame;

    public ChatRoomDrawEvent(DrawGuessManager drawGame) {
        this.drawGame = drawGame;
    }
}
