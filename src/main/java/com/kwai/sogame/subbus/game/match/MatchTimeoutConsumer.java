/*
 * On a timeout tick, cancels the current match and then requests a new one.
 */
package com.kwai.sogame.subbus.game.match;

import io.reactivex.functions.Consumer;

class MatchTimeoutConsumer implements Consumer<Long> {

    final MatchUserController presenter;

    MatchTimeoutConsumer(MatchUserController presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // Cancel comes first so the new request starts after the old one is withdrawn.
        presenter.cancelMatch();
        presenter.matchAgain();
    }

}
