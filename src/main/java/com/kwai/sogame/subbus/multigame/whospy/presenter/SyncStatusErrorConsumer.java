/*
 * Only logs errors thrown by the game-status request. The view is not called, so unlike an empty
 * result it gets no showPlayerResult(null).
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class SyncStatusErrorConsumer implements Consumer<Throwable> {
    final WhoSpyPresenter presenter;

    SyncStatusErrorConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onSyncStatusError(throwable);
    }

    public void onSyncStatusError(Throwable err) throws Exception {
        Logger.e("WhoSpyPresenter syncGameStatus  " + err);
    }
}
