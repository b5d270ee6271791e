/*
 * Raw Consumer that handles a product list failure by casting the value to Throwable and logging
 * its message under the MallPresenter tag; the view is not notified.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ProductListErrorConsumer implements Consumer {

    final MallPresenter presenter;

    ProductListErrorConsumer(MallPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        onProductListError((Throwable) o);
    }

    public void onProductListError(Throwable e) throws Exception {
        Logger.e("MallPresenter", e.getMessage());
    }
}
