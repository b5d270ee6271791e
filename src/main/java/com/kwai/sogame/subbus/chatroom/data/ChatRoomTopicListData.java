/*
 * Parses a topic-list response into operation topics, player marquee topics and background images,
 * and merges the first two into allTopicList.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatRoomTopicListData implements IPBParse<ChatRoomTopicListData> {

    public List<String> allTopicList = new ArrayList<>();
    public List<String> operationTopicList;
    public List<String> playerTopicList;
    public List<String> backgroundImgList;

    @Override
    public ChatRoomTopicListData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }

        if (objs[0] instanceof ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) {
            ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse response = (ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) objs[0];
            // Arrays.asList returns fixed-size lists backed by the response arrays, so adding to
            // or removing from these three lists throws.
            this.operationTopicList = Arrays.asList(response.operationTopicList);
            this.playerTopicList = Arrays.asList(response.playerMarqueeList);
            this.backgroundImgList = Arrays.asList(response.backgroundImgList);
            // allTopicList holds operation topics first, then player ones. It is never cleared, so
            // parsing twice into one instance appends both lists again.
            allTopicList.addAll(operationTopicList);
            allTopicList.addAll(playerTopicList);
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<ChatRoomTopicListData> parsePbArray(Object... objs) {
        return null;
    }
}
