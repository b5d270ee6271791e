/*
 * Requests a mic through ChatRoomManager.applyMic with the stored type and room id, and emits the
 * returned PbResult followed by completion.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomDataOnSubscribe implements ObservableOnSubscribe<PbResult> {
    ChatRoomDataOnSubscribe(ChatRoomPresenter2 presenter, int type, String roomId) {
        this.presenter = presenter;
        this.type = type;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> e) throws Exception {
        PbResult pbResult = ChatRoomManager.getInstance().applyMic(type, roomId);
        if (!e.isDisposed()) {
            // The result goes to onNext unchecked; in RxJava 2 a null value there is turned into a
            // NullPointerException delivered through onError.
            e.onNext(pbResult);
            e.onComplete();
        }
    }

    final ChatRoomPresenter2 presenter;
    final int type;
    final String roomId;
}
