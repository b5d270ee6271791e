/*
 * Merges newly arrived chat room game messages into an existing list and sorts the result by seq
 * and then by sent time. Messages whose sender and client-sequence key is already in the caller's
 * index map are skipped. The lists passed in are modified and returned rather than copied, and the
 * map is filled as messages are accepted.
 */
package com.kwai.sogame.subbus.chatroom.multigame;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 房间内玩法聊天合并类
 */
public class MultiGameListMerger {

    /**
     * Shared comparator: ascending by seq, with ties broken by the earlier sent time.
     */
    private static Comparator<ChatRoomMessage> comparator = new GameItemComparator();

    /**
     * 聊天室消息合并
     *
     * @param originalMessages 原始消息
     * @param incomingMessages 待合并消息
     * @param messageSet       合并索引
     * @return 合并后的消息列表
     */
    public static List<ChatRoomMessage> mergeGameList(List<ChatRoomMessage> originalMessages, List<ChatRoomMessage> incomingMessages,
                                                      Map<String, ChatRoomMessage> messageSet) {
        //空消息
        if (incomingMessages == null || incomingMessages.size() == 0) {
            // originalMessages is returned unchanged, so the result is null when it is null and
            // there is nothing incoming.
            return originalMessages;
        }
        //原数据为空
        if (originalMessages == null) {
            // The incoming list itself is sorted and returned; the index map is filled from it.
            if (messageSet != null) {
                for (ChatRoomMessage gameItem : incomingMessages) {
                    // The key is sender, "_", then clientSeq; for example, sender 1001 with client
                    // seq 7 gives "1001_7". The merge loop below uses the same format.
                    messageSet.put(String.valueOf(gameItem.getSender()) + "_" + gameItem.getClientSeq(), gameItem);
                }
            }
            Collections.sort(incomingMessages, comparator);
            return incomingMessages;
        }
        //遍历待合并消息
        for (ChatRoomMessage gameItem : incomingMessages) {
            //如果为重复数据则不处理
            if (messageSet != null && messageSet.containsKey(String.valueOf(gameItem.getSender()) + "_" + gameItem.getClientSeq())) {
                continue;
            } else if (messageSet != null) {
                messageSet.put(String.valueOf(gameItem.getSender()) + "_" + gameItem.getClientSeq(), gameItem);
            }

            // With a null map no duplicate check happens, and every incoming message is appended.
            originalMessages.add(gameItem);
        }

        Collections.sort(originalMessages, comparator);

        return originalMessages;
    }
}
