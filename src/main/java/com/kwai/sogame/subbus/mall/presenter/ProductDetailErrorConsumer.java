/*
 * Error handler for the product detail request; it only logs the throwable's message under the
 * MallActivityPresenter tag and does not notify the view.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ProductDetailErrorConsumer implements Consumer<Throwable> {

    final MallActivityPresenter presenter;

    ProductDetailErrorConsumer(MallActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        onProductDetailError(throwable);
    }

    public void onProductDetailError(Throwable e) throws Exception {
        Logger.e("MallActivityPresenter", e.getMessage());
    }
}
