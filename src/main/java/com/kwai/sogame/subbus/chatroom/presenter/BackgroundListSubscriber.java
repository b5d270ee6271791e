/*
 * Supplies a one-shot Observable that, on subscription, fetches the chat room background list
 * through ChatRoomBiz on whatever scheduler the subscription runs on.
 */
package com.kwai.sogame.subbus.chatroom.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomBiz;
import com.kwai.sogame.subbus.chatroom.data.ChatRoomBackgroundList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class BackgroundListSubscriber implements ObservableOnSubscribe<PbResult<ChatRoomBackgroundList>> {

    final ChatRoomPresenter presenter;

    BackgroundListSubscriber(ChatRoomPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<ChatRoomBackgroundList>> emitter) throws Exception {

        // This is a blocking call. A null result becomes a bare Throwable error. A non-null result
        // is emitted even when it reports failure, so the consumer must check success itself.
        PbResult<ChatRoomBackgroundList> result = ChatRoomBiz.getChatRoomBackgroundList();
        // If the downstream was disposed during the call, the result is dropped without any
        // signal.
        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                emitter.onError(new Throwable());

            }
        }
    }
}
