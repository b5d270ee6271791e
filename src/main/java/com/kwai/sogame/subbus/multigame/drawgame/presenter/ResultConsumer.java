/*
 * Shows the outcome of submitting an answer. On success it passes the result's user and info to
 * showUserInfo. On failure it shows the server message as a topic or, when that message is empty,
 * the request-failed countdown.
 */
package com.kwai.sogame.subbus.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;

import io.reactivex.functions.Consumer;

class ResultConsumer implements Consumer<PbResult<GuessResult>> {

    final DrawGuessPresenter presenter;

    public ResultConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<GuessResult> response) throws Exception {
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }

        if (!response.isSuccess()) {
            if (!TextUtils.isEmpty(response.getMessage())) {
                presenter.view.get().showTopic(response.getMessage());
            } else {
                presenter.view.get().showCountdown(R.string.request_failed);
            }
        } else {
            // getData() is non-null here because ResultEmitter emits only replies that carry data.
            presenter.view.get().showUserInfo(response.getData().user, response.getData().info);
        }
    }
}
