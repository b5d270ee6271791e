/*
 * Passes the synced game state to showGameStat. A null reply or missing data instead calls
 * showGameStat with null and logs an error, so the view receives a call in each case.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.DrawData;

import io.reactivex.functions.Consumer;

class StatusConsumer implements Consumer<PbResult<DrawData>> {

    final DrawGuessPresenter presenter;

    public StatusConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<DrawData> response) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        if (response != null && response.getData() != null) {
            presenter.view.get().showGameStat(response.getData());
        } else {
            presenter.view.get().showGameStat(null);
            Logger.error("DrawGuessPresenter", "syncGameStatus error!");
        }
    }
}
