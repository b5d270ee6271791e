/*
 * Hands each GameResult from the stream to presenter.setGameResultOnce. The consumer does no
 * checks itself, so a repeated result is passed on as is.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.subbus.game.data.GameResult;

import io.reactivex.functions.Consumer;

class ResultDataConsumer implements Consumer<GameResult> {
    final GameResultPresenter presenter;

    ResultDataConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(GameResult result) throws Exception {
        handleResult(result);
    }

    public void handleResult(GameResult gameResult) throws Exception {
        presenter.setGameResultOnce(gameResult);
    }
}
