/*
 * Parses a topic list response into operation topics, player marquees and background images, plus
 * one combined topic list.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatRoomTopics implements PbParser {
    public List<String> operationTopics;
    public List<String> playerMarquees;
    public List<String> backgroundImgs;
    /**
     * Appended to and never cleared, so parsing twice on one instance duplicates entries. For
     * example, 2 operation topics and 3 marquees give 5 entries, with the operation topics first.
     */
    public List<String> allTopics = new ArrayList<>();

    @Override
    public Object parsePb(Object[] objects) {
        return parseTopics(objects);
    }

    public ChatRoomTopics parseTopics(Object... objects) {
        if (objects != null && objects.length > 0) {
            if (objects[0] instanceof ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) {
                ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse response = (ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) objects[0];
                // Arrays.asList yields fixed-size lists backed by the response arrays, so calling
                // add or remove on them throws UnsupportedOperationException.
                operationTopics = Arrays.asList(response.operationTopicList);
                playerMarquees = Arrays.asList(response.playerMarqueeList);
                backgroundImgs = Arrays.asList(response.backgroundImgList);
                allTopics.addAll(operationTopics);
                allTopics.addAll(playerMarquees);
                return this;
            }
        }

        return null;
    }

    @Override
    public ArrayList<ChatRoomTopics> parsePbArray(Object... objects) {
        return null;
    }
}
