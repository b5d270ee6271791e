/*
 * Error consumer for the user game list load. It calls showGameLevels with null, so the failure
 * goes through the same presenter method as a loaded list.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

class GameListErrorHandler implements Consumer {

    final ProfilePresenter2 presenter;

    GameListErrorHandler(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull Object throwable) throws Exception{
        handleGamesError((Throwable) throwable);
    }

    public void handleGamesError(@NonNull Throwable t) throws Exception{
        presenter.showGameLevels(null);
    }
}
