/*
 * Declares the callbacks a mall screen receives beyond IMallBridge's lifecycle binding and
 * product-list callback. They cover purchase success or failure, a shortage of coin, product
 * details, a game start, lucky-box results, and using an avatar frame or a loading image. Each
 * callback takes the MallProductInfo it concerns.
 */
package com.kwai.sogame.subbus.mall.bridge;

import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.mall.data.MallLuckyBoxRewardItemData;
import com.kwai.sogame.subbus.mall.data.MallProductInfo;

import java.util.List;

public interface IMallActivityBridge extends IMallBridge {

    void onBuyProductSucc(MallProductInfo productInfo, String clientSeq, String itemId);

    void onBuyProductOtherError(MallProductInfo productInfo);

    void onLackOfCoin(MallProductInfo productInfo, boolean countMiss);

    void onFetchProductDetail(MallProductInfo productInfo);

    void onStartGameReady(MallProductInfo productInfo, GameInfo gameInfo);

    void onOpenLuckyBox(MallProductInfo productInfo, long rewardCoin, List<MallLuckyBoxRewardItemData> rewardItemDataList, String clientSeq, boolean showAnimation);

    void onUseAvatarFrameSucc(MallProductInfo productInfo, String itemId);

    void onUseLoadingImageSucc(MallProductInfo productInfo, String clientSeq);
}
