/*
 * Accepts a synced match for the id fixed at construction, not read from the controller, and emits
 * at most one result.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameMatchUser;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class SyncMatchUserSource implements ObservableOnSubscribe<PacketResult<GameMatchUser>> {

    final MatchUserController presenter;
    final String matchId;

    SyncMatchUserSource(MatchUserController presenter, String matchId) {
        this.presenter = presenter;
        this.matchId = matchId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<PacketResult<GameMatchUser>> emitter) throws Exception {
        // The id passed to the constructor is used even if the controller's match changed since.
        PacketResult<GameMatchUser> result = GameBiz.acceptSyncMatchUser(matchId);
        if (!emitter.isDisposed()) {
            // A null result still completes the stream, so subscribers see no item and no error.
            if (result != null) {
                emitter.onNext(result);
            }
            emitter.onComplete();
        }
    }

}
