/*
 * Contract for a screen showing chat-room details and topic settings, with bindLifecycle tying Rx
 * streams to its lifecycle.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomInfoView {
    void showRoomInfo(ChatRoomDetailInfo roomInfo);

    void showRoomSettings(ChatRoomTopicData topicData);

    <T> LifecycleTransformer<T> bindLifecycle();
}
