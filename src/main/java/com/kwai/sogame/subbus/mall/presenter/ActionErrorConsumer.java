/*
 * Turns a failed mall item action into a view callback after logging the throwable's message. A
 * lack of coin and a failed purchase each map to their own view call. A lucky box that was bought
 * but could not be opened is reported as an unsuccessful lucky box result. Any other throwable is
 * only logged.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.data.exception.BuyProductException;
import com.kwai.sogame.subbus.mall.data.exception.LackOfCoinException;
import com.kwai.sogame.subbus.mall.data.exception.LuckyBoxOpenException;

import io.reactivex.functions.Consumer;

class ActionErrorConsumer implements Consumer<Throwable> {

    final MallActivityPresenter presenter;
    final ProductInfo product;

    ActionErrorConsumer(MallActivityPresenter presenter, ProductInfo product) {
        this.presenter = presenter;
        this.product = product;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onBuyError(throwable);
    }

    public void onBuyError(Throwable e) throws Exception {
        Logger.e("MallActivityPresenter", e.getMessage());

        // The view is held weakly; once it has been collected, the error is only logged.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        if (e instanceof LackOfCoinException) {
            LackOfCoinException exception = (LackOfCoinException) e;
            // isLocal is true when BuyProductSubscriber found the shortfall through prePay
            // returning -2, and false when buyProduct returned no result with its second flag set.
            presenter.viewRef.get().showLackOfCoin(exception.getProductInfo(), exception.isLocal());
        } else if (e instanceof BuyProductException) {
            BuyProductException exception = (BuyProductException) e;
            presenter.viewRef.get().showProductDetail(exception.getProductInfo());
        } else if (e instanceof LuckyBoxOpenException) {
            presenter.viewRef.get().showLuckyBoxResult(product, 0L, null,
                    null, false);
        }
    }
}
