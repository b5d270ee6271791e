/*
 * Callbacks the mall screen view must implement; the presenter's consumers call them on the main
 * thread, each time with the product involved.
 */
package com.kwai.sogame.subbus.mall.view;

import com.kwai.sogame.subbus.game.data.GameInfo;
import com.kwai.sogame.subbus.mall.data.LuckyBoxReward;
import com.kwai.sogame.subbus.mall.data.ProductInfo;

import java.util.List;

public interface MallActivityView extends MallBaseView {

    void showProductDetailLoaded(ProductInfo info);

    void showProductDetail(ProductInfo info);

    void showAvatarFrameUsed(ProductInfo info, String avatarFrameId);

    void showLoadingImageUsed(ProductInfo info, String loadingImageId);

    void showGameInfoResult(ProductInfo info, GameInfo gameInfo);

    void showBuyResult(ProductInfo info, String itemId, String clientSeqId);

    /**
     * isScMoreCoin receives LackOfCoinException.isLocal(), which is true when the local prePay
     * check found too few coins.
     */
    void showLackOfCoin(ProductInfo info, boolean isScMoreCoin);

    /**
     * When succ is false, the call comes with zero coin, null rewards and a null animation.
     */
    void showLuckyBoxResult(ProductInfo info, long rewardCoin, List<LuckyBoxReward> rewards, String openBoxAnimation,
                       boolean succ);
}
