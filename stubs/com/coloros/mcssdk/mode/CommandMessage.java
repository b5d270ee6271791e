package com.coloros.mcssdk.mode;

/** Stand-in for the OPPO push SDK's a command result: its content. */
public class CommandMessage {

    private final String content;

    public CommandMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
