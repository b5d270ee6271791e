/*
 * Emits the sorted game list once per subscription, then completes. Before emitting, it removes
 * every game for which checkGameSupport returns true.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.model.GameInfoSorter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class GameListSource implements io.reactivex.ObservableOnSubscribe<List<GameInfo>> {
    final BaseChatPresenter presenter;

    GameListSource(BaseChatPresenter baseComposeMessageFragmentPresenter) {
        this.presenter = baseComposeMessageFragmentPresenter;
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter<List<GameInfo>> emitter) throws Exception {
        List<GameInfo> games = (new GameInfoSorter()).getSortedGames();
        // A null result from the sorter becomes an empty list, so subscribers always receive a
        // list.
        if (games == null) {
            games = new ArrayList<>();
        }

        final Iterator<GameInfo> iterator = games.iterator();
        while (iterator.hasNext()) {
            final GameInfo game = iterator.next();
            if (GameManager.getInstance().checkGameSupport(game)) {
                // Removing through the iterator avoids ConcurrentModificationException while
                // walking the same list.
                iterator.remove();
            }
        }

        // Nothing is emitted once the subscriber has disposed.
        if (!emitter.isDisposed()) {
            emitter.onNext(games);
            emitter.onComplete();
        }
    }
}
