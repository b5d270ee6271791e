/*
 * Turns an elapsed tick count into seconds left, optionally shows it on the view, and accepts the
 * match when the count hits zero.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class MatchCountdownConsumer implements Consumer<Long> {

    final MatchUserController presenter;
    final int totalSeconds;
    final boolean notifyView;

    MatchCountdownConsumer(MatchUserController presenter, int totalSeconds, boolean notifyView) {
        this.presenter = presenter;
        this.totalSeconds = totalSeconds;
        this.notifyView = notifyView;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        // With totalSeconds 10, tick 3 gives 7 and tick 10 gives 0, which calls acceptMatch; only
        // an exact zero accepts, so later ticks go negative without accepting.
        long time = totalSeconds - aLong;
        Logger.debug("Game_Match_User", "time=" + time);
        if (notifyView) {
            presenter.viewRef.get().updateCountdown(time);
        }
        if (time == 0) {
            presenter.acceptMatch();
        }
    }

}
