/*
 * Asks GameManager to handle the launch push for the match task's current game id and match
 * sequence. It emits the packet result once, or completes empty when the result is null.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.event.GameLaunchPushDataEvent;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class LaunchPushDataSource implements ObservableOnSubscribe<PacketResult<GameLaunchPushDataEvent>> {

    final GameMatchTask presenter;

    LaunchPushDataSource(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<GameLaunchPushDataEvent>> emitter) throws Exception {
        // gameInfo and matchSeq are read at subscribe time, not when the source is built. Later
        // changes to matchSeq therefore affect the next subscription.
        PacketResult<GameLaunchPushDataEvent> result = GameManager.getInstance().handleLaunchPush(presenter.gameInfo.getId(), presenter.matchSeq);
        if (!emitter.isDisposed()) {
            // Failed packets are still emitted. Judging success is left to
            // LaunchPushResultConsumer.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }
}
