/*
 * Finds the first team member who is not the current user and fetches that member's level for the
 * match task's game. It emits a one-entry LongSparseArray keyed by that uid. A null result yields
 * an empty array instead of an error, so a live emitter always delivers one item.
 */
package com.kwai.sogame.subbus.game.match;

import android.util.LongSparseArray;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameTeam;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class TeamLevelMapSource implements ObservableOnSubscribe<LongSparseArray<GameLevelInfo>> {

    final GameMatchTask presenter;
    final GameTeam team;

    TeamLevelMapSource(GameMatchTask presenter, GameTeam team) {
        this.presenter = presenter;
        this.team = team;
    }

    @Override
    public void subscribe(ObservableEmitter<LongSparseArray<GameLevelInfo>> emitter) throws Exception {
        // Stays 0 if the team is empty or every uid belongs to the current user. The level lookup
        // still runs, with uid 0.
        long teamMateUid = 0;
        for (long uid : team.uids) {
            // The first non-self uid wins. With uids [self, 42, 43], teamMateUid becomes 42.
            if (!AccountManager.getInstance().isUserId(uid)) {
                teamMateUid = uid;
                break;
            }
        }

        PbResult result = GameManager.getInstance()
                .getGameLevels(teamMateUid, new String[]{presenter.gameInfo.getId()});
        if (!emitter.isDisposed()) {
            if (result != null && result.getData() != null) {
                // Capacity 1, because only the chosen teammate's entry is stored.
                final LongSparseArray array = new LongSparseArray<>(1);
                array.put(teamMateUid, result.getData());
                emitter.onNext(array);
            } else {
                // An empty map means subscribers still get an item. A missing level is not treated
                // as an error.
                emitter.onNext(new LongSparseArray<GameLevelInfo>());
            }
            emitter.onComplete();
        }
    }
}
