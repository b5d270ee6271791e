/*
 * Declares the callbacks that carry chat room background results to a view: the fetched background
 * list, the success flags for updating and deleting a background, the uploaded image attachment,
 * and a lifecycle transformer for binding streams.
 */
package com.kwai.sogame.subbus.chatroom.bridge;

import com.kwai.sogame.combus.attachment.Attachment;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface IChatRoomBackgroundBridge {
    <T> LifecycleTransformer<T> bindUntilEvent();
    void setBackgroundList(ChatRoomBackgroundList list);
    void notifyUpdateBackgroundResult(boolean success);
    void notifyDeleteBackgroundResult(boolean success);
    void notifyUploadImageResult(Attachment attachment);
}
