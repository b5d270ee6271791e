package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

import io.reactivex.functions.Consumer;

/**
 * The error message is expected to be a load state number, as RecommendGameSource and
 * GameListSource send. It is parsed with NumberUtils.parseInt.
 */
class GameErrorConsumer implements Consumer {

    final GameHomePresenter2 presenter;

    GameErrorConsumer(GameHomePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        Throwable throwable = (Throwable) o;
        handleError(throwable);
    }

    public void handleError(Throwable throwable) throws Exception {
        int version = NumberUtils.parseInt(throwable.getMessage());

        // The error message carries the list's load state (RecommendGameSource).
        boolean available = GameListManager.getInstance()
                .isLoaded(version);
        // A reload happens only when the list was fully loaded. It goes to the server when
        // connected, and otherwise applies null home data.
        if (available) {
            if (KwaiLinkClientManager.getInstance().isConnected()) {
                presenter.loadGameListFromServer();
            } else {
                presenter.view.onHomeDataLoaded(null);
            }
        }
    }
}
