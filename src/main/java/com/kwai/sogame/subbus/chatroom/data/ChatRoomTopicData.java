/*
 * Fills topic, marquee and background lists from a topic-list response, and builds allTopics as
 * the operation topics followed by the player marquees.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Description 专属房间TopicData
 */

public class ChatRoomTopicData implements PbParser {
    public List<String> operationTopics;
    public List<String> playerMarquees;
    public List<String> backgroundImgs;
    /**
     * Created eagerly and only ever appended to, so parsing twice into one instance adds every
     * entry again.
     */
    public List<String> allTopics = new ArrayList<>();

    @Override
    public Object parsePb(Object[] args) {
        return parseTopicList(args);
    }

    @Override
    public ArrayList<ChatRoomTopicData> parsePbArray(Object... args) {
        return null;
    }

    public ChatRoomTopicData parseTopicList(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (args[0] instanceof ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) {
            ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse res = (ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) args[0];
            // Arrays.asList gives fixed-size lists backed by the response arrays, so add or remove
            // on them throws.
            operationTopics = Arrays.asList(res.operationTopicList);
            playerMarquees = Arrays.asList(res.playerMarqueeList);
            backgroundImgs = Arrays.asList(res.backgroundImgList);
            // With 2 operation topics and 3 marquees, allTopics holds 5 entries. Background images
            // are not included.
            allTopics.addAll(operationTopics);
            allTopics.addAll(playerMarquees);
        } else {
            return null;
        }
        return this;
    }
}
