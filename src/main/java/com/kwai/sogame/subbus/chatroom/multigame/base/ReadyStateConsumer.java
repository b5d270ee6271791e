/*
 * Turns the result of a ready or cancel-ready request into the view's ready flag, and shows a tip
 * toast when getting ready succeeds.
 */
package com.kwai.sogame.subbus.chatroom.multigame.base;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.util.ToastUtils;

import io.reactivex.functions.Consumer;

class ReadyStateConsumer implements Consumer {
    final BasePresenter2 presenter;

    final boolean ready;

    ReadyStateConsumer(BasePresenter2 presenter, boolean ready) {
        this.presenter = presenter;
        this.ready = ready;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleReadyResult((PbResult) o);
    }

    public void handleReadyResult(PbResult result) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        // A null result counts as failure.
        boolean success = result != null && result.isSuccess();
        if (ready) {
            if (success) {
                ToastUtils.showToast(R.string.chatroom_multi_game_ready_tip);
            }
        } else {
            // For cancel-ready the flag is inverted: success leaves the view not ready and failure
            // keeps it ready; e.g. ready=false with a successful result calls
            // setReadyState(false).
            success = !success;
        }
        presenter.viewRef.get().setReadyState(success);
    }

}
