/*
 * Reports the result of a guess to the view, using the answer the consumer was built with.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class GuessResultConsumer implements Consumer<PbResult> {

    final ChatDrawGuessPresenter presenter;

    final String answer;

    GuessResultConsumer(ChatDrawGuessPresenter presenter, String answer) {
        this.presenter = presenter;
        this.answer = answer;
    }

    @Override
    public void accept(PbResult pbResult) throws Exception {
        handleGuessResult(pbResult);
    }

    public void handleGuessResult(PbResult result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        // Success marks the answer correct. A failure with a server message marks it wrong and
        // shows that message. A failure without a message marks it wrong and shows the
        // client-exception toast. A null result matches no branch, so the view gets no call at
        // all.
        if (result != null && result.isSuccess()) {
            presenter.viewRef.get().onAnswerResult(answer, true);
        } else if (result != null && !TextUtils.isEmpty(result.getMessage())){
            presenter.viewRef.get().onAnswerResult(answer, false);
            presenter.viewRef.get().showErrorMessage(result.getMessage());
        } else if (result != null){
            presenter.viewRef.get().onAnswerResult(answer, false);
            presenter.viewRef.get().showToast(R.string.request_client_exception);
        }
    }
}
