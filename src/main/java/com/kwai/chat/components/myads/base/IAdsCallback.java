/*
 * Events an ad backend reports back to its host, each tagged with the scene id and, for most, the
 * ad type, covering request, load, playback, reward and dismissal.
 */
package com.kwai.chat.components.myads.base;

public interface IAdsCallback {
    //成功开始播放了
    void onPlayStart(int videoType, String sceneId);

    //播放失败
    void onPlayError(int videoType, String message, String sceneId);

    //点击
    void onAdClicked(String sceneId);

    //开始请求广告
    void onRequestStart(String sceneId, int adsType);

    //加载广告返回
    void onLoadResult(String sceneId, int adsType, boolean suc);

    //广告请求报错
    void onAdError(String sceneId, String error);

    //跳过了
    void onSkipped(int videoType, String sceneId);

    //视频播放完成
    void onVideoPlayEnd(String sceneId);

    //发奖励了
    void onRewardVerify(String sceneId);

    //广告页面关闭
    void onPageDismiss(int videoType, String sceneId);
}
