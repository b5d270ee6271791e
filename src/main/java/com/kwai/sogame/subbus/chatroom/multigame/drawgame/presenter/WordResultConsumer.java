/*
 * Delivers a word-pick response to the view: either the picked words or an error message or toast.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.PickWordsResult;

import io.reactivex.functions.Consumer;

class WordResultConsumer implements Consumer<PbResult<PickWordsResult>>{

    final ChatDrawGuessPresenter presenter;

    WordResultConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<PickWordsResult> result) throws Exception {
        handleWordResult(result);
    }

    /**
     * On success the picked words go to onRewardInfo. A failure shows the server message if
     * present; otherwise it shows the client-error toast.
     */
    public void handleWordResult(PbResult<PickWordsResult> result) throws Exception {
        // Logged before the view check, so responses are recorded even when no view remains. The
        // count comes from guessWords, which must be non-null whenever data is present.
        Logger.debug("ChatDrawGuessPresenter", "requestWord accpet "+ (result != null && result.getData() != null ? result.getData().guessWords.length : "no data"));
        // A null result returns silently, without a toast, unlike a failed non-null result.
        if (presenter.viewRef == null || presenter.viewRef.get() == null || result == null){
            return;
        }
        if (result.isSuccess()) {
            // A successful result's data is passed on without a null check.
            presenter.viewRef.get().onRewardInfo(result.getData());
        } else if (!TextUtils.isEmpty(result.getMessage())){
            presenter.viewRef.get().showErrorMessage(result.getMessage());
        } else {
            presenter.viewRef.get().showToast(R.string.request_client_exception);
        }
    }
}
