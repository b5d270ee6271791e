/*
 * Main-thread success callback for the status request. It casts each emitted object to
 * PbResult<GameStatData> and passes the data inside to the presenter's view.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.compatible.drawguess;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.functions.Consumer;

class GameStatusConsumer implements Consumer {

    final DrawGuessPresenter presenter;

    GameStatusConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        // Unchecked cast; the source only emits PbResult<GameStatData>.
        handleStatus((PbResult<GameStatData>) o);
    }

    public void handleStatus(PbResult<GameStatData> result) throws Exception {
        // Results are dropped once the screen has been collected, since the weak reference can
        // clear during the background request.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        // A missing result or empty payload still reaches the view as null, so the view is told
        // even when nothing arrived, and it is logged.
        if (result != null && result.getData() != null) {
            presenter.viewRef.get().showStatus(result.getData());
        } else {
            presenter.viewRef.get().showStatus(null);
            Logger.error("CompatibleDrawGuessPresenter", "syncGameStatus null!");
        }
    }
}
