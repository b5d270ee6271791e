/*
 * Contract for a screen that shows chat-room permission data as a task, with Rx streams ending at
 * a chosen ActivityEvent.
 */
package com.kwai.sogame.subbus.chatroom.iview;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomPermissionData;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

public interface ChatRoomTaskView {
    LifecycleTransformer bindLifecycle(ActivityEvent event);

    void showTask(ChatRoomPermissionData chatRoomPermissionData);

}
