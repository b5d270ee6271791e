/*
 * Asks GameBiz to cancel a team match for the task's game id and the given team id, then completes
 * without emitting any item.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.cache.GameBiz;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

class CancelTeamMatchSource implements ObservableOnSubscribe<Void> {

    final GameMatchTask matchTask;
    final String teamId;

    CancelTeamMatchSource(GameMatchTask matchTask, String teamId) {
        this.matchTask = matchTask;
        this.teamId = teamId;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<Void> emitter) throws Exception {
        // gameInfo is read from the task at subscription time, so it must be set by then.
        GameBiz.cancelTeamMatch(matchTask.gameInfo.getId(), teamId);
        emitter.onComplete();
    }

}
