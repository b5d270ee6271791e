/*
 * Closes the match screen when a delayed timer fires, and logs that the delayed close ran.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class MatchingCloseConsumer implements Consumer<Long> {

    final GameMatchTask presenter;

    MatchingCloseConsumer(GameMatchTask presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        onMatchingCloseDelay(aLong);
    }

    /**
     * The tick value is unused. Any item arriving on the stream triggers a close.
     */
    public void onMatchingCloseDelay(Long aLong) throws Exception {
        presenter.view.closeMatch();
        Logger.i("GameMatchingPresenter", "GameMatching close delay");
    }
}
