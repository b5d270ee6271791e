/*
 * Sends a match request via GameBiz for the task's game id and current match sequence, then emits
 * the packet once. A null packet becomes an error. Failed packets are still emitted for
 * MatchResponseConsumer2 to inspect.
 */
package com.kwai.sogame.subbus.game.match;

import com.kuaishou.im.game.nano.ImGameMatch;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class MatchResultSource implements ObservableOnSubscribe<PacketResult<ImGameMatch.GameMatchResponse>> {

    final GameMatchTask presenter;

    MatchResultSource(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<ImGameMatch.GameMatchResponse>> emitter) throws Exception {
        // matchSeq is read at subscribe time. If LaunchPushResultConsumer replaced it before this
        // subscription, the new value is sent.
        PacketResult<ImGameMatch.GameMatchResponse> result = GameBiz.sendGameMatch(presenter.gameInfo.getId(), presenter.matchSeq);
        if (result != null && !emitter.isDisposed()) {
            emitter.onNext(result);
            emitter.onComplete();
        } else if (!emitter.isDisposed()) {
            emitter.onError(new Throwable());
        }
    }
}
