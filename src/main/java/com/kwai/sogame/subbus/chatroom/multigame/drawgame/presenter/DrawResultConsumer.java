package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import android.text.TextUtils;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.multigame.drawgame.data.GuessResult;

import io.reactivex.functions.Consumer;

class DrawResultConsumer implements Consumer<PbResult<GuessResult>>{

    final ChatDrawGuessPresenter presenter;

    DrawResultConsumer(ChatDrawGuessPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(PbResult<GuessResult> result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null){
            return;
        }
        // A success passes the guessing player and server time to the view. A failure shows the server message if
        // there is one; otherwise it shows the generic request-failed toast.
        if (result.isSuccess()) {
            presenter.viewRef.get().onGameAction(result.getData().player, result.getData().serverTime);
        } else if (!TextUtils.isEmpty(result.getMessage())){
            presenter.viewRef.get().showErrorMessage(result.getMessage());
        } else {
            presenter.viewRef.get().showToast(R.string.request_failed);
        }

    }
}
