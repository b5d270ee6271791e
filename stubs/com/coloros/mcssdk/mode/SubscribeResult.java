package com.coloros.mcssdk.mode;

/** Stand-in for the OPPO push SDK's tag result: the tag. */
public class SubscribeResult {

    private final String content;

    public SubscribeResult(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
