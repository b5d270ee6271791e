/*
 * Holds one key and the list of message items filed under it, both public and stored as passed, so
 * the getters return the same references.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.MessageItem;

import java.util.List;

/**
 * 适用于消息按发送人归类
 */
public class MessageGroup {

    public String key;//发送人

    public List<MessageItem> items;

    public MessageGroup(String key, List<MessageItem> items) {
        this.key = key;
        this.items = items;
    }

    public String getKey() {
        return key;
    }

    public List<MessageItem> getItems() {
        return items;
    }
}
