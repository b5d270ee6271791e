/*
 * Passes a loaded GameCardInfo list straight to the presenter's showGameLevels and, unlike most
 * handlers here, makes no view check of its own.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.game.data.GameCardInfo;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.List;

class GameListHandler implements Consumer {

    final ProfilePresenter2 presenter;

    GameListHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object list) throws Exception{
        handleGames((List<GameCardInfo>) list);
    }

    public void handleGames(@NonNull List<GameCardInfo> list) throws Exception {
        presenter.showGameLevels(list);
    }
}
