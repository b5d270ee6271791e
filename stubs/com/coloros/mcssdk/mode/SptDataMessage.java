package com.coloros.mcssdk.mode;

/** Stand-in for the OPPO push SDK's a pass-through message: its content. */
public class SptDataMessage {

    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
