/*
 * Error path of the status query. It logs the message and, with the view attached, shows a
 * request-error toast and then the not-bound state.
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class CancelStatusErrorConsumer implements Consumer {
    final AccountCancelPresenter presenter;

    CancelStatusErrorConsumer(AccountCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleError((Throwable) __);
    }

    public void handleError(Throwable __) throws Exception {

        Logger.e("AccountCancelPresenter", "getAccountCancelStatus error:" + __.getMessage());
        if (!(presenter.isViewAttached())) return;
        AppUtils.showToast(R.string.request_client_exception);
        // false is also what the success path shows for any status other than 1.
        presenter.viewRef.get().showBindState(false);

    }
}
