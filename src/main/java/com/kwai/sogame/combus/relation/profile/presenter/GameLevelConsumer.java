/*
 * Main-thread consumer for the game-level request: it clears the presenter's loading flag and, if
 * the view is alive and the result succeeded, passes the result list to setGameLevels.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.functions.Consumer;

class GameLevelConsumer implements io.reactivex.functions.Consumer {

    final ProfilePresenter2 presenter;

    GameLevelConsumer(ProfilePresenter2 p) {
        this.presenter = p;
    }

    @Override
    public void accept(Object res) throws Exception {
        onGameLevelLoaded((PbResult<GameLevelInfo>) res);
    }

    public void onGameLevelLoaded(PbResult<GameLevelInfo> res) throws Exception {
        // Cleared before the checks, so a failed result or a gone view still lets reportFeedIds
        // start a new request.
        presenter.isLoadingGameLevels = false;
        if (presenter.hasView() && res.isSuccess()) {
            presenter.viewRef.get().setGameLevels(res.getDataList());
        }
    }
}
