/*
 * Game settings read from JSON: push commands, player ids and the floating window layout, each
 * left null when its key is absent.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class GameConfigParams {
    @SerializedName("pushCommands")
    public String[] pushCommands;

    @SerializedName("players")
    public String[] players;

    @SerializedName("chatroomGameConfig")
    public FloatWindowConfig chatroomGameConfig;
}
