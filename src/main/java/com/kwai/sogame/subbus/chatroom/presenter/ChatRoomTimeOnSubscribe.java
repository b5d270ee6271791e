/*
 * Wraps ChatRoomManager.kickOutMic, called with the stored type, room id and time, as an
 * observable that emits no value and only completes.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomTimeOnSubscribe implements ObservableOnSubscribe<Void> {
    ChatRoomTimeOnSubscribe(ChatRoomPresenter2 presenter, int type, String roomId, long time) {
        this.presenter = presenter;
        this.type = type;
        this.roomId = roomId;
        this.time = time;
    }

    @Override
    public void subscribe(ObservableEmitter<Void> e) throws Exception {
        // The kick request is issued even if the subscriber has disposed meanwhile; only the
        // completion signal is suppressed.
        ChatRoomManager.getInstance().kickOutMic(type, roomId, time);
        if (!e.isDisposed()) {
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final int type;
    final String roomId;
    final long time;
}
