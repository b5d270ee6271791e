/*
 * Loads the user's games through GameManager for the presenter's userId in a blocking call, emits
 * the list and then completes.
 */
package com.kwai.sogame.combus.relation.profile.presenter;

import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameCardInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

import java.util.List;

class GameListSource implements ObservableOnSubscribe<List<GameCardInfo>> {

    final ProfilePresenter2 presenter;

    GameListSource(ProfilePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<GameCardInfo>> e) throws Exception{
        List<GameCardInfo> listUserGame = GameManager.getInstance().loadUserGames(presenter.userId);
        // An empty list still counts as success. Only null becomes onError with a
        // NullPointerException, and nothing is signalled once the emitter is disposed.
        if(listUserGame != null && ! e.isDisposed()){
            e.onNext(listUserGame);
            e.onComplete();
        } else if(! e.isDisposed()){
            e.onError(new NullPointerException());
        }
    }
}
