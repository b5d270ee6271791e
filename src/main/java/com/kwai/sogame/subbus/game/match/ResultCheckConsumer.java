/*
 * Shows the message of a failed PbResult as a toast and does nothing on success.
 */
package com.kwai.sogame.subbus.game.match;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class ResultCheckConsumer implements Consumer<PbResult> {
    final GameResultPresenter presenter;

    ResultCheckConsumer(GameResultPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult pbResult) throws Exception {
        handleCheck(pbResult);
    }

    public void handleCheck(PbResult pbResult) throws Exception {
        // Only failures reach the user; a success is silent here.
        if (!pbResult.isSuccess()) {
            presenter.showToast(pbResult.getMessage());
        }
    }
}
