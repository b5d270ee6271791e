/*
 * Merges chat room users from addList into mainList, skipping any whose userId-plus-gameId key is
 * already in existUserMap and recording new ones there, then sorts the list in place with
 * RankComparator.
 */
package com.kwai.sogame.subbus.chatroom.multigame;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomUser;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ChatRoomMultiGameMerger {

    private static Comparator<ChatRoomUser> rankComparator = new RankComparator();

    public static List<ChatRoomUser> mergeGameLists(List<ChatRoomUser> mainList, List<ChatRoomUser> addList,
                                                    Map<String, ChatRoomUser> existUserMap) {
        // Null or empty additions return mainList as is, even when it is null.
        if (addList == null || addList.size() == 0) {
            return mainList;
        }
        // Adopts addList itself and sorts it in place; existUserMap gets no entries on this path.
        if (mainList == null) {
            mainList = addList;
            Collections.sort(mainList, rankComparator);
            return mainList;
        }
        for (ChatRoomUser addUser : addList) {
            // 已存在的用户不重复添加
            if (existUserMap != null && existUserMap.containsKey(String.valueOf(addUser.getUserId() + addUser.getGameId()))) {
                continue;
            } else {
                if (existUserMap != null) {
                    existUserMap.put(String.valueOf(addUser.getUserId() + addUser.getGameId()), addUser);
                }
                // Adds to the caller's own mainList.
                mainList.add(addUser);
            }
        }
        Collections.sort(mainList, rankComparator);
        return mainList;
    }
}
