/*
 * Reports an error raised while a request was being handled. It ties the command name and its
 * sequence string to an integer code and a message, all public fields set once by the constructor.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 回调请求过程中的出错
 */

public class NativeNetworkErrorEvent {
    public NativeNetworkErrorEvent(String command, String seq, int errorCode, String errorMsg) {
        this.command = command;
        this.seq = seq;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @SerializedName("command")
    public String command;
    @SerializedName("seq")
    public String seq;
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;
}
