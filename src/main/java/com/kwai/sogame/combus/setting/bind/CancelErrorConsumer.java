/*
 * Error path of the cancellation request. It logs the message and, if the view is attached, shows
 * a request-error toast and calls setToggleOff(false).
 */
package com.kwai.sogame.combus.setting.bind;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.util.AppUtils;

import io.reactivex.functions.Consumer;

class CancelErrorConsumer implements Consumer {
    final AccountCancelPresenter presenter;

    CancelErrorConsumer(AccountCancelPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object __) throws Exception {
        handleError((Throwable) __);
    }

    public void handleError(Throwable __) throws Exception {

        Logger.e("AccountCancelPresenter", "getAccountCancelStatus error:" + __.getMessage());
        // Logging happens even when the view is gone; only the toast and the toggle update need
        // the view.
        if (!(presenter.isViewAttached())) return;
        AppUtils.showToast(R.string.request_client_exception);
        presenter.viewRef.get().setToggleOff(false);
    }
}
