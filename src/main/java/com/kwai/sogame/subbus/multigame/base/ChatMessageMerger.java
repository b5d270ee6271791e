/*
 * Merges newly fetched chat messages into a list kept sorted by ChatMessageComparator, skipping
 * those already recorded in a key map owned by the caller.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.chat.data.ChatMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatMessageMerger {
    private static Comparator<ChatMessage> MESSAGE_ORDER = new ChatMessageComparator();

    public static <T extends ChatMessage> List<T> mergeMessages(List<T> allMessages,
                                                  List<T> newMessages, Map<String, T> containMessages) {
        // With nothing new, allMessages is returned unchanged, even when it is null.
        if (newMessages == null || newMessages.size() == 0) {
            return allMessages;
        }

        //第一次返回，不需要去重
        if (allMessages == null) {
            // The first batch is sorted in place and returned as the list itself; containMessages
            // is not filled on this path.
            Collections.sort(newMessages, MESSAGE_ORDER);
            return newMessages;
        }

        //多条
        for (T message : newMessages) {
            // The key joins seq and client seq, e.g. seq 12 and client seq 3 give "12_3"; with a
            // null map no duplicate check is done.
            if (containMessages != null && containMessages.containsKey(String.valueOf(message.getSeq()) + "_" + message.getClientSeq())) {
                continue;
            }
            if (containMessages != null) {
                containMessages.put(String.valueOf(message.getSeq()) + "_" + message.getClientSeq(), message);
            }
            allMessages.add(message);
        }
        // allMessages is changed in place and fully re-sorted after each batch.
        Collections.sort(allMessages, MESSAGE_ORDER);
        return allMessages;
    }

}
