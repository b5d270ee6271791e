/*
 * Bundles start-up data of push command names, player entries and a chat room layout. The layout
 * goes out under the JSON key chatroomGameConfig rather than its field name.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameInitParams {
    @SerializedName("pushCommands")
    public String[] pushCommands;
    @SerializedName("players")
    public String[] players;
    @SerializedName("chatroomGameConfig")
    public ChatRoomLayout chatroomConfig;

    public GameInitParams(String[] cmds, String[] players, ChatRoomLayout chatroomConfig) {
        pushCommands = cmds;
        this.players = players;
        this.chatroomConfig = chatroomConfig;
    }
}
