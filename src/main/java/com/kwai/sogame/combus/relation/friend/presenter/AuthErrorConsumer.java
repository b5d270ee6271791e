/*
 * Error handler for the Observable in FansListPresenter.authKwai, and it also receives
 * AuthSubscriber's network-failure error. It logs the throwable and reports a failed authorization
 * with the common_response_null text, through showAuthResult.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class AuthErrorConsumer implements Consumer {
    final FansListPresenter parent;

    AuthErrorConsumer(FansListPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object error) throws Exception {
        handleAuthError((Throwable) error);
    }

    public void handleAuthError(Throwable error) throws Exception {
        Logger.exception(error);
        parent.showAuthResult(false, AppContext.getContext().getResources().getString(R.string.common_response_null));
    }
}
