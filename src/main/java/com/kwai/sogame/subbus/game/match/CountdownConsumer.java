/*
 * Turns each timer tick into the seconds left before the page closes, passes that to the view's
 * switch countdown and logs it.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class CountdownConsumer implements Consumer<Long> {
    final GameResultPresenter presenter;

    CountdownConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Long aLong) throws Exception {
        startCountdown(aLong);
    }

    public void startCountdown(Long aLong) throws Exception {
        // Remaining seconds before the page closes
        aLong = 4 - aLong;
        // Worked values: tick 0 shows 4 and tick 3 shows 1; a tick above 4 would give a negative
        // number.
        presenter.viewRef.get().showSwitchCountdown(aLong);
        Logger.log("switchGameTimerStart closePage time=" + aLong);
    }
}
