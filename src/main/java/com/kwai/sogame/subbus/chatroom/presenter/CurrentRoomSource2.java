/*
 * An observable source that asks the chat room manager to join a random room when subscribed,
 * emits that one result and then completes. A null result becomes an error carrying an empty
 * Throwable.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CurrentRoomSource2 implements ObservableOnSubscribe<PbResult> {
    final ChatRoomDataPresenter presenter;
    CurrentRoomSource2(ChatRoomDataPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter) throws Exception {
        // This runs on whichever thread subscribe is invoked on, so the scheduler chosen by the
        // subscriber decides where the join happens.
        PbResult pbResult = ChatRoomManager.getInstance().joinRandomRoom();
        // Once the subscriber has disposed, neither a value nor an error is sent.
        if (!emitter.isDisposed()) {
            if (pbResult != null) {
                emitter.onNext(pbResult);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());
            }
        }
    }
}
