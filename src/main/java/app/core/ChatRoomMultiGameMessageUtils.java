/*
 * Keeps a list of game messages sorted by rank and then sub-rank while merging in new batches. An
 * optional map drops repeats that share a uid/index key. The comparator is shared static state and
 * holds no data. When a map is passed, the caller owns it and must reuse it across calls for the
 * check to hold.
 */
package app.core;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomMemberItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatRoomMultiGameMessageUtils {

    private static final String logTag = "ChatRoomMultiGameMessageUtils";

    /**
     * Orders items ascending by rank, with ties broken by ascending subRank.
     */
    private static Comparator<ChatRoomMemberItem> sortComparator = new Comparator<ChatRoomMemberItem>() {
        public int compare(ChatRoomMemberItem cr1, ChatRoomMemberItem cr2) {
            return compareMembers(cr1, cr2);
        }

        // Returns 0 only when rank and subRank are both equal. Collections.sort is stable, so such
        // items keep their insertion order.
        private int compareMembers(ChatRoomMemberItem cr1, ChatRoomMemberItem cr2) {
            if (cr1.getRank() > cr2.getRank()) {
                return 1;
            } else if (cr1.getRank() == cr2.getRank()) {
                return cr1.getSubRank() > cr2.getSubRank() ? 1 : (cr1.getSubRank() == cr2.getSubRank() ? 0 : -1);
            } else {
                return -1;
            }

        }
    };

    /**
     * 合并游戏消息，保持有序，相同key的消息只保留已有的一条
     */
    public static List<ChatRoomMemberItem> mergeGameMessages(List<ChatRoomMemberItem> targetMessages,
                                                             List<ChatRoomMemberItem> addedMessages,
                                                             Map<String, ChatRoomMemberItem> cacheMap) {
        // A null or empty batch returns targetMessages untouched, and that may itself be null.
        if (addedMessages == null || addedMessages.size() == 0) {
            return targetMessages;
        }

        // With no existing list, the added list is sorted in place and returned as is. Its items
        // are not recorded in cacheMap.
        if (targetMessages == null) {
            Collections.sort(addedMessages, sortComparator);
            return addedMessages;
        }

        for (ChatRoomMemberItem item : addedMessages) {
            // An item is appended only if its key is not already in cacheMap. It is recorded at
            // once, so a repeat later in the same batch is dropped too, and the first-seen item
            // wins. Without a map, every item is appended.
            if (cacheMap == null || !cacheMap.containsKey(String.valueOf(item.getUid() + item.getIndex()))) {
                if (cacheMap != null) {
                    cacheMap.put(String.valueOf(item.getUid() + item.getIndex()), item);
                }
                targetMessages.add(item);
            }
        }

        // Sorts in place and returns the same list instance the caller passed in.
        Collections.sort(targetMessages, sortComparator);
        return targetMessages;
    }
}
