/*
 * Fills three string lists from a topic-list response: operation topics, player marquees and
 * background images. The response is passed as the first argument of parsePb.
 */
package com.kwai.sogame.subbus.chatroom.data;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoom;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * 聊天室话题
 */
public class ChatRoomTopicList implements PbParser<ChatRoomTopicList, Object> {

  public List<String> operationTopics;
  public List<String> playerMarquees;
  public List<String> backgroundImages;

  @Override
  public ChatRoomTopicList parsePb(Object... data) {
    return fillFromPb(data);
  }

  public ChatRoomTopicList fillFromPb(Object... data) {
    // Returns null instead of this when there is no argument or the first one is not a topic-list
    // response. Arguments after the first are ignored.
    if (data == null || data.length <= 0) {
      return null;
    }
    if (data[0] instanceof ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) {
      ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse item =
          (ImGameMultiPlayerChatRoom.ChatRoomTopicListResponse) data[0];
      // Arrays.asList wraps each message array as a fixed-size list backed by that array, so add
      // or remove throws UnsupportedOperationException.
      operationTopics = Arrays.asList(item.operationTopicList);
      playerMarquees = Arrays.asList(item.playerMarqueeList);
      backgroundImages = Arrays.asList(item.backgroundImgList);
    } else {
      return null;
    }
    return this;
  }

  @Override
  public ArrayList<ChatRoomTopicList> parsePbArray(Object... data) {
    // List parsing is not supported and always returns null.
    return null;
  }
}
