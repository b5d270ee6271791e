/*
 * Raw Consumer that casts the emitted value to ProductList and the weakly held view to
 * MallBaseView, then hands the list's tabInfo and tabSummaries to showProductList. Nothing is
 * shown once the view has been collected.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.sogame.subbus.mall.view.MallBaseView;
import com.kwai.sogame.subbus.mall.data.ProductList;

import io.reactivex.functions.Consumer;

class ProductListSuccessConsumer implements Consumer {

    final MallPresenter presenter;

    ProductListSuccessConsumer(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProductListLoaded((ProductList) o);
    }

    public void onProductListLoaded(ProductList list) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        ((MallBaseView) presenter.viewRef.get()).showProductList(list.tabInfo, list.tabSummaries);
    }
}
