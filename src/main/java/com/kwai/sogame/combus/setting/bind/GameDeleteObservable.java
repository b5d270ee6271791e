/*
 * Deletes one cached game's files when subscribed, showing a failure tip when GameFileHelper
 * reports that the deletion did not succeed.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.GameFileHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class GameDeleteObservable implements ObservableOnSubscribe<Boolean> {
    final AppListPresenter presenter;
    final GameFileHelper.CachedGameInfo gameItem;


    GameDeleteObservable(AppListPresenter presenter, GameFileHelper.CachedGameInfo gameItem) {
        this.presenter = presenter;
        this.gameItem = gameItem;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        if (!GameFileHelper.deleteCachedGame(gameItem)) {
            AppUtils.showTip(R.string.game_delete_fail);
        }
        // true is emitted even after a failed deletion, so the item carries no outcome, and no
        // onComplete follows it.
        emitter.onNext(true);
    }
}
