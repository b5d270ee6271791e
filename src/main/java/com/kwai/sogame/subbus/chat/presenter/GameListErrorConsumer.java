package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.chat.components.log.Logger;

/**
 * Rx error consumer for game-list loading that logs the throwable's string form at error level,
 * behind a fixed prefix.
 */
class GameListErrorConsumer implements io.reactivex.functions.Consumer {
    final BaseChatPresenter presenter;

    GameListErrorConsumer(BaseChatPresenter baseComposeMessageFragmentPresenter) {
        this.presenter = baseComposeMessageFragmentPresenter;
    }

    @Override
    public void accept(Object key) throws Exception {
        // The item is cast to Throwable before logging.
        this.onGameListError((Throwable) key);
    }

    public void onGameListError(Throwable e) throws Exception {
        Logger.e("BaseComposeMessageFragmentPresenter loadGameListInfo " + e);
    }
}
