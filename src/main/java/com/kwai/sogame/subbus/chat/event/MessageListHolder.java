/*
 * Holds a list of MessageCancelData. The constructor replaces the empty default list with its
 * argument, even when that argument is null.
 */
package com.kwai.sogame.subbus.chat.event;

import com.kwai.sogame.subbus.chat.data.MessageCancelData;

import java.util.ArrayList;
import java.util.List;

/**
 * messageList的包装类
 */
public class MessageListHolder {
    public List<MessageCancelData> messages = new ArrayList<>();

    public MessageListHolder(List<MessageCancelData> messageList) {
        this.messages = messageList;
    }
}
