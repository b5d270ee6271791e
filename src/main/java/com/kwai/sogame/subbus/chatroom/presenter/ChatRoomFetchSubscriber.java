/*
 * Supplies an Observable that calls ChatRoomManager.acceptMic with the type, key and accept flag
 * captured at construction, and emits the PbResult that call returns.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatRoomFetchSubscriber implements ObservableOnSubscribe<PbResult> {
    final ChatRoomPresenter2 repository;
    final int type;
    final String key;
    final boolean accept;

    ChatRoomFetchSubscriber(ChatRoomPresenter2 presenter, int type, String key, boolean accept) {
        this.repository = presenter;
        this.type = type;
        this.key = key;
        this.accept = accept;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult result = ChatRoomManager.getInstance().acceptMic(this.type, this.key, this.accept);
        if (!emitter.isDisposed()) {
            // A null result is not treated as an error. The stream simply completes with no item,
            // so a subscriber sees neither a value nor a failure.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}
