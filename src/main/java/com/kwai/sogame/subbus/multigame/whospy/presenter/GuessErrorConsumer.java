/*
 * Logs errors from the guess request stream and does nothing else, so the view gets no feedback
 * when the request throws.
 */
package com.kwai.sogame.subbus.multigame.whospy.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class GuessErrorConsumer implements Consumer<Throwable> {
    final WhoSpyPresenter presenter;

    GuessErrorConsumer(WhoSpyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onGuessError(throwable);
    }

    public void onGuessError(Throwable err) throws Exception {
        Logger.e("WhoSpyPresenter guess cancel " + err);
    }
}
