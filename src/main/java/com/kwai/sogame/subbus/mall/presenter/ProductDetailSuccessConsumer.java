/*
 * Passes a loaded ProductInfo to the mall screen view on the main thread, unless the weakly held
 * view has already been collected.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.sogame.subbus.mall.data.ProductInfo;

import io.reactivex.functions.Consumer;

class ProductDetailSuccessConsumer implements Consumer<ProductInfo> {

    final MallActivityPresenter presenter;

    ProductDetailSuccessConsumer(MallActivityPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ProductInfo info) throws Exception {
        onProductDetailSuccess(info);
    }

    public void onProductDetailSuccess(ProductInfo info) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        presenter.viewRef.get().showProductDetailLoaded(info);
    }
}
