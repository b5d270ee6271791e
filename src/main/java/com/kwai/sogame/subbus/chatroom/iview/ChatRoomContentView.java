/*
 * Contract for a chat-room content screen that shows an attachment and room backgrounds, toggles
 * refreshing and the send control, and ties Rx streams to its lifecycle.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomContentView {
    void showAttachment(Attachment attachment);

    void showRoomDetail(ChatRoomBackgroundList backgroundList);

    void setRefreshing(boolean refreshing);

    <T> LifecycleTransformer<T> bindLifecycle();

    void setSendEnabled(boolean enabled);
}
