/*
 * Shows the words picked for the presenter's view. A successful response goes to onWordsPicked,
 * while a failure shows either the server's message or the generic error toast. Each result is
 * logged with its word count first, even when no view is attached.
 */
package com.kwai.sogame.subbus.multigame.drawgame.callback;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.ParseResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;

import io.reactivex.functions.Consumer;

class WordsConsumer implements Consumer<ParseResult<PickWordsResult>> {

    final DrawGuessPresenter presenter;

    WordsConsumer(DrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ParseResult<PickWordsResult> parsePbResult) throws Exception {
        onWordsReceived(parsePbResult);
    }

    public void onWordsReceived(ParseResult<PickWordsResult> parsePbResult) {
        // The count is logged before any check, so it is read only when the result has parsed
        // words.
        Logger.info("DrawGuessPresenter", "requestWord accpet "
                + (parsePbResult != null && parsePbResult.getParsed() != null && parsePbResult.getParsed().words != null
                        ? String.valueOf(parsePbResult.getParsed().words.length) : "none"));

        // Returns after logging when no view is attached, so the picked words are dropped.
        if (presenter.view == null || presenter.view.get() == null) {
            return;
        }
        if (parsePbResult == null) {
            return;
        }
        // Unlike the guess-result handler, a failure here makes no result callback to the view;
        // only the toast appears.
        if (parsePbResult.isSuccess()) {
            presenter.view.get().onWordsPicked(parsePbResult.getParsed());
        } else if (!TextUtils.isEmpty(parsePbResult.getMessage())) {
            presenter.view.get().showToastMessage(parsePbResult.getMessage());
        } else {
            presenter.view.get().showToastRes(R.string.request_client_exception);
        }
    }
}
