/*
 * Declares the callbacks for the room creation flow: fetched topic barrage data, the created
 * room's detail info, and a lifecycle transformer.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicListData;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IChatRoomCreateBridge {
    <T> LifecycleTransformer<T> bindUntilEvent();
    void onFetchBarrage(ChatRoomTopicListData data);
    void onCreateChatRoomComplete(ChatRoomDetailInfo response);
}
