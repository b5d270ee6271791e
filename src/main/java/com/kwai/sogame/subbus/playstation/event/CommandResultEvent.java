/*
 * Holds a command name, its sequence string, an error code and a message in public fields. Gson
 * maps each field to the JSON key named in its annotation, so renaming a field leaves the JSON
 * unchanged.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

public class CommandResultEvent {
    @SerializedName("command")
    public String command;
    @SerializedName("seq")
    public String seq;
    @SerializedName("errorCode")
    public int errorCode;
    @SerializedName("errorMsg")
    public String errorMsg;

    public CommandResultEvent(String command, String seq, int errorCode, String errorMsg){
        this.command = command;
        this.seq = seq;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
