/*
 * Observable source that runs ChatRoomBiz.cancelCreateGame for one game and room and emits its
 * parse result. A non-null result is delivered once and then completes. A null result becomes an
 * error, which a caller can route to a load-failure handler.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.chatroom.ChatRoomBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class ChatRoomMessageFetchSubscriber implements ObservableOnSubscribe<ParseResult> {

    final BaseMultiGamePresenter presenter;
    final String gameId;
    final String roomId;

    ChatRoomMessageFetchSubscriber(BaseMultiGamePresenter presenter, String gameId, String roomId) {
        this.presenter = presenter;
        this.gameId = gameId;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<ParseResult> emitter) throws Exception {
        ParseResult result = ChatRoomBiz.cancelCreateGame(gameId, roomId);

        // Skips all signals once the subscriber is disposed, for example after the lifecycle ends
        // while the blocking call was running.
        if (!emitter.isDisposed()) {
            if (result != null) {
                emitter.onNext(result);
                emitter.onComplete();
            } else {
                // A plain Throwable with no message, so handlers can only tell that the call
                // failed, not why.
                emitter.onError(new Throwable());
            }
        }
    }
}
