/*
 * Acts as the source of a mall item action on a background thread and emits one result or one
 * error. A product not yet bought is pre-paid and bought through MallCoinManager; a bought lucky
 * box is then opened at once, and any other purchase emits its buy result. For a bought skin, the
 * skin is applied first if it is not yet in use, then its game info is emitted. A bought but
 * unused avatar frame or loading image is applied through a module action, and its extension is
 * emitted. Success paths write the new status into the same ProductInfo object the caller passed
 * in.
 */
package com.kwai.sogame.subbus.mall.presenter;

import com.kwai.chat.components.clogic.base.Tuples;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.modularization.ModActionRequest;
import com.kwai.chat.components.modularization.ModActionResult;
import com.kwai.chat.components.modularization.ModActions;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.mall.api.MallBiz;
import com.kwai.sogame.subbus.mall.event.MallUpdateEvent;
import com.kwai.sogame.subbus.mall.data.ProductBuyResult;
import com.kwai.sogame.subbus.mall.data.ProductInfo;
import com.kwai.sogame.subbus.mall.data.exception.BuyProductException;
import com.kwai.sogame.subbus.mall.data.exception.LackOfCoinException;
import com.kwai.sogame.subbus.mall.data.exception.LuckyBoxOpenException;
import com.kwai.sogame.subbus.mall.data.extension.AvatarFrameExt;
import com.kwai.sogame.subbus.mall.data.extension.LoadingImageExt;
import com.kwai.sogame.subbus.mall.data.extension.SkinExt;
import com.kwai.sogame.subbus.mall.enums.MallProductStatusEnum;
import com.kwai.sogame.subbus.mall.enums.MallProductTypeEnum;
import com.kwai.sogame.subbus.mall.MallCoinManager;
import com.kwai.sogame.subbus.game.mgr.GameExtraInternalMgr;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class BuyProductSubscriber implements ObservableOnSubscribe<Object> {

    final MallActivityPresenter presenter;
    final ProductInfo product;

    BuyProductSubscriber(MallActivityPresenter presenter, ProductInfo info) {
        this.presenter = presenter;
        this.product = info;
    }

    @Override
    public void subscribe(ObservableEmitter<Object> e) throws Exception {
        // The disposal check runs only on entry, so blocking calls that have already started still
        // run to completion after the subscriber leaves.
        if (!e.isDisposed()) {
            if (MallProductStatusEnum.isNotBought(product.productStatus)) {
                // prePay is called with the coin price before any buy request. A non-negative
                // return is the client sequence id, sent to buyProduct as a string. A return of -2
                // becomes a local lack-of-coin error, and any other negative value becomes a buy
                // error.
                long clientSvqId = MallCoinManager.getInstance().prePay(product.coinPrice);
                if (clientSvqId < 0) {
                    if (clientSvqId == -2) {
                        e.onError(new LackOfCoinException(product, true));
                    } else {
                        e.onError(new BuyProductException(product, "buy product while manager not inited!"));
                    }
                    return;
                }

                Tuples.Pair2<ProductBuyResult, Boolean> pair =
                        MallCoinManager.getInstance().buyProduct(product.productType, product.productId, String.valueOf(clientSvqId));
                // A null result with second true becomes a lack-of-coin error with isLocal false;
                // with second false it is a plain buy error.
                if (pair.first == null) {
                    if (pair.second) {
                        e.onError(new LackOfCoinException(product, false));
                    } else {
                        e.onError(new BuyProductException(product, "buy product error"));
                    }
                    return;
                }

                // A bought lucky box is opened right away
                if (MallProductTypeEnum.isType6(product.productType)) {
                    // The box is opened with the purchase's item id. If opening fails, the
                    // purchase has already gone through and the stream ends with
                    // LuckyBoxOpenException. On success the response data is emitted for
                    // ActionResultConsumer to handle as a LuckyBoxOpenResult.
                    PbResult result = MallBiz.openLuckyBox(pair.first.itemId);
                    if (result == null || !result.isSuccess() || result.getData() == null) {
                        e.onError(new LuckyBoxOpenException("Lucky Box Buy succ but open error!"));
                        return;
                    }

                    e.onNext(result.getData());
                    e.onComplete();
                    return;
                }

                // bought but not used
                product.productStatus = 2;
                // The ProductBuyResult is emitted so the view gets its item id and client sequence
                // id.
                e.onNext(pair.first);
                e.onComplete();
                return;
            }

            // Only products already bought reach this point. The skin branch runs for any bought
            // state, while the avatar frame and loading image branches need status
            // bought-but-not-used. A product matching none of the branches returns without
            // emitting.
            if (MallProductTypeEnum.isType3(product.productType)) {
                // Without a skin extension, the method returns without emitting a value, an error
                // or completion.
                if (!(product.extension instanceof SkinExt)) {
                    return;
                }

                // Not used yet: apply the skin first; otherwise only return the game info
                if (MallProductStatusEnum.isBoughtNotUsed(product.productStatus)) {

                    // The view's hashCode is passed as the request code of useSkin.
                    GlobalPBParseResponse result = GameExtraInternalMgr.getInstance().useSkin(presenter.viewRef.get().hashCode(),
                            ((SkinExt) product.extension).gameId,
                            ((SkinExt) product.extension).skinId, true);

                    // Error code 50074 is treated like success: status still becomes 3 and game
                    // info is emitted. No MallUpdateEvent is posted in that case, because the post
                    // below requires isSuccess.
                    if (result == null || (!result.isSuccess() && result.getErrorCode() != 50074)) {
                        e.onError(new RuntimeException("use skin error!"));
                        return;
                    }
                    if (result.isSuccess()) {
                        EventBusUtils.post(new MallUpdateEvent(2, product.productType,
                                product.productId, product.extension));
                    }

                    // in use
                    product.productStatus = 3;

                    // Game info is looked up by the skin's game id. A null lookup ends in an error
                    // even though the skin use call has already gone through.
                    GameInfo gameInfo = GameManager.getInstance().getGameInfo(((SkinExt) product.extension).gameId);
                    if (gameInfo != null) {
                        e.onNext(gameInfo);
                        e.onComplete();
                        return;
                    } else {
                        e.onError(new RuntimeException("get GameInfo error!"));
                        return;
                    }
                } else {
                    // A skin already in use skips the use call and only returns the game info.
                    GameInfo gameInfo = GameManager.getInstance().getGameInfo(((SkinExt) product.extension).gameId);
                    if (gameInfo != null) {
                        e.onNext(gameInfo);
                        e.onComplete();
                        return;
                    } else {
                        e.onError(new RuntimeException("get GameInfo error!"));
                        return;
                    }
                }
            } else if (MallProductStatusEnum.isBoughtNotUsed(product.productStatus) && MallProductTypeEnum.isType4(product.productType) &&
                    product.extension instanceof AvatarFrameExt) {
                // A null or failed action result, or data that is not a PbResult, ends the stream
                // with an error.
                ModActionResult result = ModActions.execute(ModActionRequest.obtain()
                        .setActionName("AvatarFrameActionProvider")
                        .setPayload(((AvatarFrameExt) product.extension).avatarFrameId)
                        .setTarget("useAvatarFrame"));

                // Success is checked at two levels: first the module action call, then the
                // PbResult it carries as data.
                if (result == null || !result.isSuccess() || !(result.getData() instanceof PbResult)) {
                    e.onError(new RuntimeException("Avatar frame action error!"));
                    return;
                }

                PbResult actionResult = (PbResult) result.getData();
                if (actionResult == null || !actionResult.isSuccess()) {
                    e.onError(new RuntimeException("Avatar frame use error!"));
                    return;
                }

                // in use
                product.productStatus = 3;
                // The extension itself is emitted so that ActionResultConsumer can read
                // avatarFrameId from it.
                e.onNext(product.extension);
                e.onComplete();
            } else if (MallProductStatusEnum.isBoughtNotUsed(product.productStatus) && MallProductTypeEnum.isType5(product.productType) &&
                    product.extension instanceof LoadingImageExt) {
                ModActionResult result = ModActions.execute(ModActionRequest.obtain()
                        .setActionName("LoadingImageActionProvider")
                        .setPayload(((LoadingImageExt) product.extension).loadingImageId)
                        .setTarget("SetUserLoadingImageAction"));

                if (result == null || !result.isSuccess() || !(result.getData() instanceof PbResult)) {
                    e.onError(new RuntimeException("Loading image action error!"));
                    return;
                }

                PbResult actionResult = (PbResult) result.getData();
                if (actionResult == null || !actionResult.isSuccess()) {
                    e.onError(new RuntimeException("Avatar frame use error!"));
                    return;
                }

                // in use
                product.productStatus = 3;
                // ActionResultConsumer reads loadingImageId from this emitted extension.
                e.onNext(product.extension);
                e.onComplete();
            }
        }
    }
}
