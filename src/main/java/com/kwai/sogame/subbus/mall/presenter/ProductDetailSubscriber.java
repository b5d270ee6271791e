/*
 * Fetches one product's detail through MallBiz by type and id and emits the response data as a
 * single ProductInfo. It emits an error instead when the response is null, failed or empty.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.mall.api.MallBiz;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class ProductDetailSubscriber implements ObservableOnSubscribe<ProductInfo> {

    final MallActivityPresenter presenter;
    final int type;
    final String productId;

    ProductDetailSubscriber(MallActivityPresenter presenter, int type, String productId) {
        this.presenter = presenter;
        this.type = type;
        this.productId = productId;
    }

    @Override
    public void subscribe(ObservableEmitter<ProductInfo> e) throws Exception {
        // The blocking call runs before the disposal check, so it is made even if the subscriber
        // has already left; its result is then dropped.
        PbResult result = MallBiz.getProductDetail(type, productId);

        if (!e.isDisposed()) {
            // A null response, a failure flag and null data all end in the same error.
            if (result == null || !result.isSuccess() || result.getData() == null) {
                e.onError(new RuntimeException("getProductDetail error -- response invalid"));
                return;
            }

            ((ObservableEmitter) e).onNext(result.getData());
            e.onComplete();
        }
    }
}
