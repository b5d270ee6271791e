/*
 * Passes the synced game status to the view on the main thread. Valid data goes to
 * showPlayerResult. A null result or missing data calls showPlayerResult with null and logs an
 * error.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.whospy.data.WhoSpyGameStat;

import io.reactivex.functions.Consumer;

class SyncStatusConsumer implements Consumer<PbResult<WhoSpyGameStat>> {
    final WhoSpyPresenter presenter;

    SyncStatusConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<WhoSpyGameStat> gameStatPbResult) throws Exception {
        onSyncStatusResult(gameStatPbResult);
    }

    public void onSyncStatusResult(PbResult<WhoSpyGameStat> result) throws Exception {
        // Skip everything when the weakly held view has been collected.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        if (result != null && result.getData() != null) {
            presenter.view.get().showPlayerResult(result.getData());
        } else {
            presenter.view.get().showPlayerResult(null);
            Logger.e("WhoSpyPresenter", "syncGameStatus error!");
        }
    }
}
