/*
 * Callbacks an ad block reports to its host, each with the Activity and block id: load success or
 * failure, show, click, reward, play failure and close.
 */
package com.valretix.adx.listener;

import android.app.Activity;

import com.valretix.ValretixAdsError;

public interface AdxAdListener {

    /**
     * 广告拉取失败
     */
    void onAdFailed(Activity activity, String blockId, ValretixAdsError errorMsg);

    /**
     * 广告拉取成功
     */
    void onAdLoaded(Activity activity, String blockId);

    /**
     * 广告关闭
     */
    void onAdClose(Activity activity, String blockId);

    /**
     * 广告展示
     */
    void onAdShow(Activity activity, String blockId);

    /**
     * 广告播放失败
     */
    void onPlayFailed(Activity activity, String blockId);

    /**
     * 广告点击
     */
    void onAdClick(Activity activity, String blockId);

    /**
     * 广告激励
     */
    void onAdReward(Activity activity, String blockId);
}
