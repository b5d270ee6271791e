/*
 * Fetches a product list through MallBiz for a type and a string argument, and emits the response
 * data or one error. The field productId here is filled from the extension argument of
 * loadProductList.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.mall.api.MallBiz;
import com.kwai.sogame.subbus.mall.data.ProductList;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProductListSubscriber implements ObservableOnSubscribe<ProductList> {

    final MallPresenter presenter;
    final int type;
    final String productId;

    ProductListSubscriber(MallPresenter presenter, int type, String productId) {
        this.presenter = presenter;
        this.type = type;
        this.productId = productId;
    }

    @Override
    public void subscribe(ObservableEmitter<ProductList> e) throws Exception {
        // The request is made before the disposal check, so it runs once for each subscription
        // even if the subscriber leaves first.
        PbResult result = MallBiz.getProductList(type, productId);

        if (!e.isDisposed()) {
            if (result == null || !result.isSuccess() || result.getData() == null) {
                e.onError(new RuntimeException("getProductList failed!"));
                return;
            }

            ((ObservableEmitter) e).onNext(result.getData());
            e.onComplete();
        }
    }
}
