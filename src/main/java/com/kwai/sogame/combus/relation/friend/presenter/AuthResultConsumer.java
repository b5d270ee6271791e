/*
 * Turns the code from AuthSubscriber into a view result on the main thread. 0 reports success with
 * an empty message, 24103 reports failure with the kwai_fans_auth_fail text, and any other code
 * reports failure with an empty message.
 */
package com.kwai.sogame.combus.relation.friend.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class AuthResultConsumer implements Consumer {
    final FansListPresenter parent;

    AuthResultConsumer(FansListPresenter parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object device) throws Exception {
        handleAuthCode((Integer) device);
    }

    public void handleAuthCode(Integer code) throws Exception {
        if (code == 0) {
            parent.showAuthResult(true, "");
        } else if (code == 24103) {
            parent.showAuthResult(false, AppContext.getContext().getResources().getString(R.string.kwai_fans_auth_fail));
        } else {
            parent.showAuthResult(false, "");
        }
    }
}
