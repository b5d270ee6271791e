/*
 * Display contract for chat room info: it shows the room detail and the owner topics, and
 * bindLifecycle supplies the Rx lifecycle binding.
 */
package app.core;

import com.kwai.sogame.subbus.chatroom.data.ChatRoomDetailInfo;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomTopics;
import com.trello.rxlifecycle2.LifecycleTransformer;

public interface ChatRoomInfoView {

    void showDetail(ChatRoomDetailInfo detail);

    void showOwner(ChatRoomTopics owner);

    <T> LifecycleTransformer<T> bindLifecycle();
}
