/*
 * Handles a failed free card load: it logs the throwable's message under the presenter's tag, then
 * passes null to the view's onFreeCardsLoaded.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class FreeCardsErrorConsumer implements Consumer {
    final VipVoucherPresenter presenter;

    FreeCardsErrorConsumer(VipVoucherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleFreeCardsError((Throwable) o);
    }

    public void handleFreeCardsError(Throwable throwable) throws Exception {
        Logger.error(presenter.tag, "deleteVipFreeCard failed=" + throwable.getMessage());
        if (presenter.isViewAttached()) {
            // Null is how the view learns the load failed; a success passes the list from the
            // response.
            presenter.view.get().onFreeCardsLoaded(null);
        }
    }
}
