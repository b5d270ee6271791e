/*
 * Holds commands pushed by the server as strings. The array is null if the key is absent.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

/**
 * Description：game module 服务端主动下发的指令
 */

public class PushCommandsParams {
    @SerializedName("pushCommands")
    public String[] pushCommands;
}
