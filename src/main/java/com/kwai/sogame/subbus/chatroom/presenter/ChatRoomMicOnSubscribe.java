/*
 * Invites to the mic through ChatRoomManager.inviteMic with the stored type, room id and time,
 * emitting the PbResult and then completing.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomMicOnSubscribe implements ObservableOnSubscribe<PbResult> {
    ChatRoomMicOnSubscribe(ChatRoomPresenter2 presenter, int type, String roomId, long time) {
        this.presenter = presenter;
        this.type = type;
        this.roomId = roomId;
        this.time = time;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult result = ChatRoomManager.getInstance().inviteMic(type, roomId, time);
        if(!e.isDisposed()) {
            // A null result is skipped, but completion still follows, so the stream ends empty
            // instead of failing and the subscriber's error handler is not called.
            if(result != null)
                e.onNext(result);
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final int type;
    final String roomId;
    final long time;
}
