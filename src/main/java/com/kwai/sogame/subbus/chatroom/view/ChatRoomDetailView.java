/*
 * Callbacks through which room detail and its topic list reach the screen, plus a lifecycle
 * transformer accessor named dismissProgressDialog.
 */
package com.kwai.sogame.subbus.chatroom.view;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopicList;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomDetailView {

    void showRoomDetail(ChatRoomDetailInfo detailInfo);

    void showExtraInfo(ChatRoomTopicList topicList);

    LifecycleTransformer dismissProgressDialog();
}
