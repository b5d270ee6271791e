/*
 * Routes the value emitted by a mall item action to the matching view callback by its runtime
 * type. The types are a purchase result, game info after a skin step, an avatar frame or loading
 * image extension after use, and a lucky box open result. The product this consumer was built with
 * is passed to each callback. Values of any other type are ignored.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.mall.data.ProductBuyResult;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.data.LuckyBoxOpenResult;
import com.kwai.sogame.subbus.mall.data.extension.AvatarFrameExt;
import com.kwai.sogame.subbus.mall.data.extension.LoadingImageExt;
import com.kwai.sogame.subbus.mall.data.extension.LuckyBoxExt;
import com.kwai.chat.components.log.Logger;

import io.reactivex.functions.Consumer;

class ActionResultConsumer implements Consumer<Object> {

    final MallActivityPresenter presenter;
    final ProductInfo product;

    ActionResultConsumer(MallActivityPresenter presenter, ProductInfo product) {
        this.presenter = presenter;
        this.product = product;
    }

    @Override
    public void accept(Object object) throws Exception {
        // Results that arrive after the weakly held view is gone are dropped.
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }

        if (object instanceof ProductBuyResult) {
            ProductBuyResult result = (ProductBuyResult)object;
            presenter.viewRef.get().showBuyResult(product, result.itemId, result.clientSeqId);
        } else if (object instanceof GameInfo) {
            presenter.viewRef.get().showGameInfoResult(product, (GameInfo) object);
        } else if (object instanceof AvatarFrameExt) {
            presenter.viewRef.get().showAvatarFrameUsed(product, ((AvatarFrameExt) object).avatarFrameId);
        } else if (object instanceof LoadingImageExt) {
            presenter.viewRef.get().showLoadingImageUsed(product, ((LoadingImageExt) object).loadingImageId);
        } else if (object instanceof LuckyBoxOpenResult) {
            // The empty string is the fallback when the product's extension is not a lucky box
            // extension. In that case the error is logged, but the result is still shown with the
            // success flag true.
            String openBoxAnimation = "";
            if (product.extension instanceof LuckyBoxExt) {
                openBoxAnimation = ((LuckyBoxExt) product.extension).openBoxAnimation;
            } else {
                Logger.e("MallActivityPresenter", "Lucky Box extension dataType error!");
            }
            LuckyBoxOpenResult result = (LuckyBoxOpenResult)object;
            presenter.viewRef.get().showLuckyBoxResult(product, result.rewardCoin, result.rewardItems,
                    openBoxAnimation, true);
        }
    }
}
