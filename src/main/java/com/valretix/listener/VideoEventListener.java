package com.valretix.listener;

import com.valretix.ValretixAdsError;

/**
 * onPlayFailed has only the tag; onAdLoadFailed also carries a ValretixAdsError and a message.
 */
public interface VideoEventListener {

    /**
     * 视频缓存完成
     *
     * @param tag
     */
    void onAdLoaded(String tag);

    /**
     * 视频开始播放
     *
     * @param tag
     * @param dspName
     */
    void onVideoStarted(String tag, String dspName);

    /**
     * 视频播放完成
     *
     * @param tag
     * @param isFullPlayed
     */
    void onVideoFinished(String tag, boolean isFullPlayed);

    /**
     * 视频点击
     *
     * @param tag
     */
    void onVideoClicked(String tag);

    /**
     * 视频播放失败
     *
     * @param tag
     */
    void onPlayFailed(String tag);

    /**
     * 视频缓存失败，视频播放失败
     *
     * @param tag
     * @param error
     * @param message
     */
    void onAdLoadFailed(String tag, ValretixAdsError error, String message);
}
