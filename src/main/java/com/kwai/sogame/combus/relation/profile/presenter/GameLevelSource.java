package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import io.reactivex.s;
import io.reactivex.t;

class GameLevelSource implements t<PbResult<GameLevelInfo>> {

    final String[] names;
    final ProfilePresenter2 presenter;

    GameLevelSource(ProfilePresenter2 presenter, String[] names) {
        this.presenter = presenter;
        this.names = names;
    }

    @Override
    public void a(s<PbResult<GameLevelInfo>> e) throws Exception {
        PbResult<GameLevelInfo> res = GameManager.getInstance().getGameLevels(presenter.userId, names);
        if (!e.isDisposed()) {
            if (res != null) {
                e.onNext(res);
            }
            e.onComplete();
        }
    }
}
