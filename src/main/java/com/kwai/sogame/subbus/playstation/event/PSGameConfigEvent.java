/*
 * Game config callback that fills the inherited push command array, player array and chat-room
 * float window config.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.kwai.sogame.subbus.playstation.data.FloatWindowConfig;
import com.kwai.sogame.subbus.playstation.data.GameConfigParams;

/**
 * 调用游戏业务的Config接口回调
 */
public class PSGameConfigEvent extends GameConfigParams {

    /**
     * Relies on the implicit no-arg GameConfigParams constructor, then assigns the inherited
     * fields directly.
     */
    public PSGameConfigEvent(String[] pushCommands, String[] players, FloatWindowConfig chatroomGameConfig) {
        this.pushCommands = pushCommands;
        this.players = players;
        this.chatroomGameConfig = chatroomGameConfig;
    }
}
