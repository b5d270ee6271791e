/*
 * Merges a new batch of multi-game room messages into an existing list and keeps the result
 * ordered by server sequence, then by sent time. A caller-owned map, keyed by sender and client
 * sequence, lets repeated merges drop messages already seen. The passed list is changed in place
 * and returned, and one shared static comparator does every sort.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.subbus.chat.data.MultiGameRoomMessage;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MultiGameMessageUtils {

    private static final String TAG = "MultiGameMessageUtils";

    /**
     * Orders ascending by getSeq and breaks ties by getSentTime. For example, seq 5 sent at 100
     * against seq 5 sent at 90 returns 1, so the message sent at 90 sorts first.
     */
    private static Comparator<MultiGameRoomMessage> sChatMessageComparator = new Comparator<MultiGameRoomMessage>() {
        @Override
        public int compare(MultiGameRoomMessage lhs, MultiGameRoomMessage rhs) {
            if (lhs.getSeq() > rhs.getSeq()) {
                return 1;
            } else if (lhs.getSeq() == rhs.getSeq()) {
                if (lhs.getSentTime() > rhs.getSentTime()) {
                    return 1;
                } else if (lhs.getSentTime() < rhs.getSentTime()) {
                    return -1;
                } else {
                    return 0;
                }
            } else {
                return -1;
            }
        }
    };

    public static List<MultiGameRoomMessage> mergeAndSortMessages(
            List<MultiGameRoomMessage> list,
            List<MultiGameRoomMessage> appendList,
            Map<String, MultiGameRoomMessage> deDuplicateMap) {
        // A null or empty batch returns the list untouched, which may itself be null.
        if (appendList == null || appendList.size() == 0) {
            return list;
        }
        // With no existing list, appendList itself becomes the result and is sorted in place.
        // deDuplicateMap is neither checked nor filled on this path.
        if (list == null) {
            list = appendList;
            Collections.sort(list, sChatMessageComparator);
            return list;
        } else {
            //去重
            for (MultiGameRoomMessage message : appendList) {
                // A message whose sender and client seq key is already in the map is
                // dropped. A null map turns dedup off, and every message is added.
                if (deDuplicateMap != null && deDuplicateMap.containsKey(
                        String.valueOf(message.getSender()) + "_" + message.getClientSeq())) {
                    continue;
                }
                // Records the key, such as "1001_7", so later batches skip this message.
                if (deDuplicateMap != null) {
                    deDuplicateMap.put(
                            String.valueOf(message.getSender()) + "_" + message.getClientSeq(),
                            message);
                }

                list.add(message);
            }
            // Re-sorting the whole list after appending keeps it ordered even when the new
            // messages fall between older ones.
            Collections.sort(list, sChatMessageComparator);
            return list;

        }
    }

}
