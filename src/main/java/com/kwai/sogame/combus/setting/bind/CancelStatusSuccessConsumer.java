/*
 * Turns the emitted status into a bound flag for the view when it is attached. Only status 1
 * counts as bound, so 0 or 2 both show not bound.
 */
package com.kwai.sogame.combus.setting.bind;

import io.reactivex.functions.Consumer;

class CancelStatusSuccessConsumer implements Consumer {
    final AccountCancelPresenter presenter;

    CancelStatusSuccessConsumer(AccountCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleStatus((Integer) __);
    }

    public void handleStatus(Integer status) throws Exception {
        if (!(presenter.isViewAttached())) return;

        boolean isBind = status == 1;
        presenter.viewRef.get().showBindState(isBind);

    }
}
