package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.GameStatData;

import io.reactivex.functions.Consumer;

/**
 * Same handling as SyncStatusConsumer. Null result or data gives onGameStatus(null) plus an error
 * log, and getData is cast to GameStatData unchecked.
 */
class ChatSyncStatusConsumer implements Consumer<PbResult> {

    final ChatDrawGuessPresenter presenter;

    ChatSyncStatusConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult pbResult) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        if (pbResult != null && pbResult.getData() != null) {
            presenter.viewRef.get().onGameStatus((GameStatData) pbResult.getData());
        } else {
            presenter.viewRef.get().onGameStatus(null);
            Logger.error("ChatDrawGuessPresenter", "syncGameStatus error!");
        }
    }
}
