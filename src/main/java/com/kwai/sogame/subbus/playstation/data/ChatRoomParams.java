/*
 * Pairs a game id with a chat room id, sent as gameId and chatRoomId. SwitchParams and
 * SwitchCacheParams extend it, so their JSON carries these two keys beside their own flags.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class ChatRoomParams {
    @SerializedName("gameId")
    private String gameId;

    @SerializedName("chatRoomId")
    private String chatRoomId;

    /**
     * Both ids start null; the subclasses run this constructor through their implicit super()
     * call.
     */
    public ChatRoomParams() {
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }
}
