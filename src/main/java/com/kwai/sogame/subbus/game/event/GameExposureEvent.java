/*
 * Event payload pairing a game id with a chat room id. Both are set once in the constructor and
 * are exposed only through getters.
 */
package com.kwai.sogame.subbus.game.event;

import android.support.annotation.Keep;

/**
 * 游戏曝光事件
 *
 */
@Keep
public class GameExposureEvent {

    private String gameId;
    private long chatRoomId;

    public GameExposureEvent(String gameId, long chatRoomId) {
        this.gameId = gameId;
        this.chatRoomId = chatRoomId;
    }

    public String getGameId() {
        return gameId;
    }

    public long getChatRoomId() {
        return chatRoomId;
    }
}
