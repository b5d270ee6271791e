/*
 * Delivers a loaded free VIP card list to the presenter's view on the main thread, and skips
 * delivery when the weakly held view has been collected.
 */
package com.kwai.sogame.subbus.payment.vip.presenter;

import com.kwai.sogame.subbus.payment.vip.data.FreeVipCardList;

import io.reactivex.functions.Consumer;

class FreeCardsConsumer implements Consumer {
    final VipVoucherPresenter presenter;

    FreeCardsConsumer(VipVoucherPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        handleFreeCards((FreeVipCardList) o);
    }

    /**
     * The cast in accept assumes the stream carries only FreeVipCardList items, which is what
     * FreeCardsSubscriber emits.
     */
    public void handleFreeCards(FreeVipCardList cards) throws Exception {
        if (presenter.isViewAttached()) {
            presenter.view.get().onFreeCardsLoaded(cards);
        }
    }
}
