/*
 * Performs the blocking cancel-create call when subscribed, which BasePresenter2 schedules on the
 * io scheduler, and turns its result into a single emission followed by completion, or into an
 * error.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class CancelCreateGameSubscriber implements ObservableOnSubscribe<PbResult> {

    final BasePresenter2 presenter;

    final String gameId;

    final String roomId;

    /**
     * The third argument fills roomId; BasePresenter2 passes its serverId value here.
     */
    CancelCreateGameSubscriber(BasePresenter2 presenter, String gameId, String roomId) {
        this.presenter = presenter;
        this.gameId = gameId;
        this.roomId = roomId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PbResult> emitter) throws Exception {
        PbResult result = ChatRoomGameBiz.cancelCreateGame(gameId, roomId);
        // If the stream was disposed while the call ran, nothing is signalled. A null result
        // becomes a bare Throwable with no message, which goes to the presenter's error consumer.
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
