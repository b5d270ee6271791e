/*
 * Handles a failed voucher check: it logs the throwable's message under the presenter's tag and,
 * if the view is attached, gives it a fixed failure string from resources instead of the server
 * message.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

import io.reactivex.functions.Consumer;

class VoucherErrorConsumer implements Consumer {
    final VipVoucherPresenter presenter;

    VoucherErrorConsumer(VipVoucherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleVoucherError((Throwable) o);
    }

    public void handleVoucherError(Throwable throwable) throws Exception {
        Logger.error(presenter.tag, "deleteVipFreeCard failed=" + throwable.getMessage());
        if (presenter.isViewAttached()) {
            presenter.view.get().onVoucherError(AppContext.getContext().getString(R.string.delete_failed));
        }
    }
}
