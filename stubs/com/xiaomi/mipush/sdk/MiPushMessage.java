package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's message (the SDK is not served): the content that the app's
 * server sent, and the title and description of its notification.
 */
public class MiPushMessage implements Serializable {

    private final String content;
    private final String title;
    private final String description;

    public MiPushMessage(String content, String title, String description) {
        this.content = content;
        this.title = title;
        this.description = description;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
