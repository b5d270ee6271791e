/*
 * Handles the result of requestMatch: the raw Consumer casts each item to PbResult and sets the
 * view frozen when the result reports success.
 */
package com.kwai.sogame.subbus.multigame.base;

import com.kwai.sogame.combus.data.PbResult;

import io.reactivex.functions.Consumer;

class UserInfoConsumer implements Consumer {
    final MultiGamePresenter presenter;

    UserInfoConsumer(MultiGamePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object result) throws Exception {
        this.onUserInfoLoaded((PbResult) result);
    }

    public void onUserInfoLoaded(PbResult result) throws Exception {
        // If the view has been collected, the result is dropped.
        if (this.presenter.viewRef == null || this.presenter.viewRef.get() == null) {
            return;
        }

        this.presenter.viewRef.get().setFrozen(result.isSuccess());
    }
}
