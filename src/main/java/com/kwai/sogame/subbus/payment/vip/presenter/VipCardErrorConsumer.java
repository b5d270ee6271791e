/*
 * Error handler for the voucher-use stream: it logs the message under the presenter's tag and,
 * only while a view is attached, shows a generic localized failure text instead of the error's own
 * message.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class VipCardErrorConsumer implements Consumer<Throwable> {
    final VipVoucherPresenter owner;

    VipCardErrorConsumer(final VipVoucherPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void accept(Throwable error) throws Exception {
        Logger.e(owner.tag, "useVipFreeCard failed=" + error.getMessage());
        if (owner.isViewAttached()) {
            owner.view.get().onVoucherError(AppContext.getContext().getString(R.string.use_failed));
        }
    }
}
