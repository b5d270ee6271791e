package com.igexin.sdk.message;

import java.io.Serializable;

/** Stand-in for the GeTui push SDK's notification message: the content that came with it. */
public class GTNotificationMessage implements Serializable {

    private final String content;

    public GTNotificationMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
