/*
 * Runs the game-level query for the presenter's user and the given game names on the subscribe
 * thread, emitting at most one result and then completing.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameLevelSource implements ObservableOnSubscribe<PbResult<GameLevelInfo>> {

    final String[] names;
    final ProfilePresenter2 presenter;

    GameLevelSource(ProfilePresenter2 presenter, String[] names) {
        this.presenter = presenter;
        this.names = names;
    }

    @Override
    public void subscribe(ObservableEmitter<PbResult<GameLevelInfo>> e) throws Exception {
        PbResult<GameLevelInfo> res = GameManager.getInstance().getGameLevels(presenter.userId, names);
        // When disposed, nothing is emitted and the loading flag stays as it is.
        if (!e.isDisposed()) {
            if (res != null) {
                e.onNext(res);
            } else {
                // A null result sends no item, so GameLevelConsumer never runs and the flag is
                // reset here instead.
                presenter.isLoadingGameLevels = false;
            }
            e.onComplete();
        }
    }
}
