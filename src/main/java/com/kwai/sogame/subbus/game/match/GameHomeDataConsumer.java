/*
 * Plays a refresh sound and passes freshly built home data to the view, as the success callback of
 * the pipeline that GameHomePresenter2.loadGameListFromServer starts.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.util.AppUtils;
import com.kwai.sogame.subbus.game.data.GameHomeData;

class GameHomeDataConsumer implements io.reactivex.functions.Consumer {

    final GameHomePresenter2 presenter;
    GameHomeDataConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    /**
     * Casts without checking, because the pipeline only emits the GameHomeData that
     * GameHomeListSource builds.
     */
    @Override
    public void accept(Object o) throws Exception {
        applyHomeData((GameHomeData) o);
    }


    /**
     * Runs on the main thread, because the pipeline observes on it. The sound plays before the
     * view receives the data.
     */
    public void applyHomeData(GameHomeData gameHomeData) throws Exception {
        // soundPlayer comes from GameHomePresenter.
        AppUtils.notifyText(presenter.soundPlayer, "assets/sound/xbw_refresh.mp3");
        presenter.view.onHomeDataLoaded(gameHomeData);
    }
}
