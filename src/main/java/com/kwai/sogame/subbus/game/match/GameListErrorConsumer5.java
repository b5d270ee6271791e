/*
 * RxJava error callback that passes each Throwable to onLoadError on behalf of a
 * GameHomePresenter2.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

import java.util.List;

class GameListErrorConsumer5 implements io.reactivex.functions.Consumer<Throwable> {

    final GameHomePresenter2 manager;

    GameListErrorConsumer5(GameHomePresenter2 manager) {
        this.manager = manager;
    }
    
    @Override
    public void accept(Throwable value) throws Exception {
        this.onLoadError(
            value
        );
    }


    public void onLoadError(Throwable e) throws Exception {
        // The error's message is parsed as an int and passed to GameListManager.isLoaded, and
        // nothing happens unless that returns true. If the link client is then connected, the
        // presenter refreshes the list; if not, the view is given a null list.
        if (GameListManager.getInstance().isLoaded(NumberUtils.parseInt(e.getMessage()))) {
            if (KwaiLinkClientManager.getInstance().isConnected()) {
                manager.refreshGameList();
            } else {
                manager.view.onItemsChanged(
                    (List) null
                );
            }
        }
    }
}
