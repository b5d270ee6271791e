package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.data.GameInfo;

import java.util.List;

/**
 * Rx consumer that delivers a loaded game list to the presenter's view.
 */
class GameListConsumer implements io.reactivex.functions.Consumer {
    final BaseChatPresenter presenter;

    GameListConsumer(BaseChatPresenter baseComposeMessageFragmentPresenter) {
        this.presenter = baseComposeMessageFragmentPresenter;
    }

    @Override
    public void accept(Object key) throws Exception {
        this.onGameList((List) key);
    }

    public void onGameList(List<GameInfo> list) throws Exception {
        // The view reference is dereferenced without a null check, so this must run while the view
        // is still attached.
        presenter.viewRef.get().onGameListLoaded(list);
    }
}
