/*
 * Observable source that sends a ready or cancel-ready request for one room and target. When
 * isLike is true it calls ChatRoomGameBiz.readyGame, otherwise cancelReadyGame, passing roomId and
 * targetId either way. The result is emitted once, followed by completion.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.chatroom.biz.ChatRoomGameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ChatActionSource implements ObservableOnSubscribe<PbResult> {

    final DrawGuessInGamePresenter presenter;
    final boolean isLike;
    final String roomId;
    final String targetId;

    ChatActionSource(DrawGuessInGamePresenter presenter, boolean isLike, String roomId, String targetId) {
        this.presenter = presenter;
        this.isLike = isLike;
        this.roomId = roomId;
        this.targetId = targetId;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult> emitter)
            throws Exception {
        PbResult result = null;
        if (isLike) {
            result = ChatRoomGameBiz.readyGame(
                    roomId, targetId);
        } else {
            result = ChatRoomGameBiz.cancelReadyGame(roomId, targetId);
        }
        // Emits nothing if the subscriber disposed while the blocking request was running.
        if (!emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        }
    }
}
