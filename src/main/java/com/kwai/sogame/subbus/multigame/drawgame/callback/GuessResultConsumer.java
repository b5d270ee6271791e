/*
 * Delivers the outcome of a guess request to the presenter's view for one user. Each non-null
 * result leads to exactly one onRequestResult call. A failure also shows a toast, which uses the
 * server's message when there is one and the generic string otherwise.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;

import io.reactivex.functions.Consumer;

class GuessResultConsumer implements Consumer<ParseResult> {

    final DrawGuessPresenter presenter;
    final String userId;

    GuessResultConsumer(DrawGuessPresenter presenter, String userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void accept(ParseResult parseResult) throws Exception {
        showResult(parseResult);
    }

    public void showResult(ParseResult parseResult) {
        // Returns quietly when there is no view reference or the view it points to is gone.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        // A null result reports nothing to the view, not even a failure.
        if (parseResult == null) {
            return;
        }
        if (parseResult.isSuccess()) {
            presenter.view.get().onRequestResult(userId, true);
        } else if (!TextUtils.isEmpty(parseResult.getMessage())) {
            presenter.view.get().onRequestResult(userId, false);
            presenter.view.get().showToastMessage(parseResult.getMessage());
        } else {
            presenter.view.get().onRequestResult(userId, false);
            presenter.view.get().showToastRes(R.string.request_client_exception);
        }
    }
}
