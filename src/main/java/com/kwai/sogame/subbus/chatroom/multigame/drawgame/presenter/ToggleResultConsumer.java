/*
 * Sets the view's loading state from the result of a toggle request, with the mapping inverted by
 * isCancel.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame.presenter;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class ToggleResultConsumer implements Consumer<PbResult> {
    final DrawGuessInGamePresenter presenter;
    final boolean isCancel;

    ToggleResultConsumer(DrawGuessInGamePresenter presenter, boolean isCancel) {
        this.presenter = presenter;
        this.isCancel = isCancel;
    }

    @Override
    public void accept(PbResult pbResult)
            throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        boolean success = (pbResult != null && pbResult.isSuccess());
        boolean show = false;
        // Worked cases: with isCancel false, success gives setLoading(false) and a failed or null
        // result gives true; with isCancel true, success gives true and failure gives false.
        if (!isCancel) {
            show = !success;
        } else {
            show = success;
        }

        presenter.viewRef.get().setLoading(show);
    }
}
