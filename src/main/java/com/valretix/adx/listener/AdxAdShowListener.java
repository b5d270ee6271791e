/*
 * Playback and page events for a shown ad, each passing its AdInfo: HTML start, click and end, and
 * video start, click, review, reward, failure and end.
 */
package com.valretix.adx.listener;

import com.valretix.adutil.parser.AdData;

/**
 * 广告状态监听
 **/
public interface AdxAdShowListener {

    void onHtmlStart(AdData.AdInfo adInfo);

    void onVideoStart(AdData.AdInfo adInfo);

    void onVideoClick(AdData.AdInfo adInfo);

    void onVideoReview(AdData.AdInfo adInfo);

    void onVideoReward(AdData.AdInfo adInfo);

    void onPlayFailed(AdData.AdInfo adInfo);

    void onVideoOver(AdData.AdInfo adInfo);

    void onHtmlEnd(AdData.AdInfo adInfo);

    void onHtmlClick(AdData.AdInfo adInfo);

}
