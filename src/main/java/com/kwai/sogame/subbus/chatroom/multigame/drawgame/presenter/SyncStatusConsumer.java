package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.functions.Consumer;

/**
 * A null result or missing data still calls onGameStatus, with null, and logs an error. getData is
 * cast to GameStatData without a type check.
 */
class SyncStatusConsumer implements Consumer<PbResult> {
    final DrawGuessInGamePresenter presenter;

    SyncStatusConsumer(DrawGuessInGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult pbResult)
            throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        if (pbResult != null && pbResult.getData() != null) {
            presenter.viewRef.get()
                    .onGameStatus((GameStatData) pbResult.getData());
        } else {
            presenter.viewRef.get().onGameStatus(null);
            Logger.error("DrawGuessPresenter", "syncGameStatus error!");
        }
    }
}
