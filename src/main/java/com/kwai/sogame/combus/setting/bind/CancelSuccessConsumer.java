/*
 * Passes the cancellation result to the view. setToggleOff receives true only when the result is
 * 1, and nothing happens if the view is gone.
 */
package com.kwai.sogame.combus.setting.bind;

import io.reactivex.functions.Consumer;

class CancelSuccessConsumer implements Consumer {
    final AccountCancelPresenter presenter;

    CancelSuccessConsumer(AccountCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleResult((Integer) __);
    }
    public void handleResult(Integer result) throws Exception {
            if (!(presenter.isViewAttached())) return;
            presenter.viewRef.get().setToggleOff(result == 1);

    }
}
