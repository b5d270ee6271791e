/*
 * Wraps a topic change as a completion-only observable. Subscribing calls
 * ChatRoomManager.modifyTopic with the stored type, room id and content, then completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomActionOnSubscribe implements ObservableOnSubscribe<Void> {
    ChatRoomActionOnSubscribe(ChatRoomPresenter2 presenter, int type, String roomId, String content) {
        this.presenter = presenter;
        this.type = type;
        this.roomId = roomId;
        this.content = content;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        // The call runs before the disposal check, so it happens even when the subscriber has
        // already disposed; only completion is signalled, never a value.
        ChatRoomManager.getInstance().modifyTopic(type, roomId, content);
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final int type;
    final String roomId;
    final String content;
}
