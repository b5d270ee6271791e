/*
 * Puts the Kwai ad SDK behind IAdvertisement and caches at most one loaded reward or full-screen
 * video ad per scene id, parsed to a long. preloadScenes and isAdReady both lead to
 * loadRewardVideo or loadFullScreenVideo, which drop the cached ad, mark the scene as loading and
 * fill the cache from the SDK's load listener. showAd routes by type to a show method that checks
 * readiness, links the SDK's interaction events to the shared IAdsCallback and starts playback.
 * When playback starts, the used ad is evicted and a replacement is requested. Set the callback
 * before loading, since events that fire while it is null are dropped.
 */
package com.kwai.chat.components.myads.kwaiadv2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.SdkConfig;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwai.chat.components.appbiz.ScreenMetrics;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.myads.base.AdsTypeEnum;
import com.kwai.chat.components.myads.base.IAdsCallback;
import com.kwai.chat.components.myads.base.IAdvertisement;
import com.kwai.chat.components.utils.NumberUtils;

import java.util.HashSet;
import java.util.List;

public class KwaiAdV2Impl implements IAdvertisement {
    /**
     * Loaded full-screen ads keyed by the parsed scene id; an entry is removed before each new
     * load and when its ad starts playing.
     */
    LongSparseArray<KsFullScreenVideoAd> fullScreenAds = new LongSparseArray<>();
    LongSparseArray<KsRewardVideoAd> rewardAds = new LongSparseArray<>();
    /**
     * Scene ids with a load in flight, for either ad type. A second request for the same id is
     * ignored until the listener's success or error removes it, so a pending reward load also
     * blocks a full-screen load with the same id.
     */
    HashSet<String> loadingScenes = new HashSet<>();

    private volatile boolean initialized = false;
    private List<AdsSceneInfo> sceneInfos = null;
    /**
     * Every forwarded event reads this field and checks it for null, so with no callback set,
     * events are skipped.
     */
    IAdsCallback callback = null;

    @Override
    public void init(Context context, String appId, String appName, boolean isDebug, Object... args) {
        // Notifications are switched on in every case, only the debug flag comes from the caller,
        // and the extra args are not read.
        final SdkConfig config = new SdkConfig.Builder()
                .appId(appId)
                .appName(appName)
                .showNotification(true)
                .debug(isDebug)
                .build();

        KsAdSDK.init(context, config);
    }

    @Override
    public void setCallback(IAdsCallback callback) {
        // This replaces any earlier callback; listeners that are already registered read the field
        // when they fire, so they report to the new one.
        KwaiAdV2Impl.this.callback = callback;
    }

    @Override
    public void onEvent(Object event) {

    }

    @Override
    public void preloadScenes(List<AdsSceneInfo> reqInfos) {
        // A null or empty list does nothing.
        if (reqInfos == null || reqInfos.isEmpty()) {
            return;
        }
        //加载广告
        //判断没有缓存广告的场景ID，去加载
        for (AdsSceneInfo reqInfo : reqInfos) {
            // Entries that are null or have an empty scene id are skipped. Only the presence of a
            // cached ad is checked, not isAdEnable. Example: reward "1001" with an ad already in
            // rewardAds is left alone, while full-screen "1001" with nothing cached calls
            // loadFullScreenVideo.
            if (reqInfo != null && !TextUtils.isEmpty(reqInfo.getSceneId())) {
                if (AdsTypeEnum.isRewardVideo(reqInfo.getAdsType()) && rewardAds.get(NumberUtils.parseLong(reqInfo.getSceneId())) == null) {
                    loadRewardVideo(reqInfo.getSceneId());
                } else if(AdsTypeEnum.isFullScreenVideo(reqInfo.getAdsType())
                        && fullScreenAds.get(NumberUtils.parseLong(reqInfo.getSceneId())) == null){
                    loadFullScreenVideo(reqInfo.getSceneId());
                }
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isAdReady(String sceneId, int adsType) {
        // Stays false for types other than 1 and 2, and then no load is started.
        boolean result = false;
        if (AdsTypeEnum.isRewardVideo(adsType)) {
            KsRewardVideoAd rewardVideoAd = rewardAds.get(NumberUtils.parseLong(sceneId));
            // A missing or no-longer-enabled ad makes this call start a reload, so isAdReady
            // doubles as a lazy loader; the reload is skipped if one is already in flight for this
            // scene id.
            if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
                result = rewardVideoAd.isAdEnable();
            } else {
                loadRewardVideo(sceneId);
            }
        } else if (AdsTypeEnum.isFullScreenVideo(adsType)) {
            KsFullScreenVideoAd fullScreenVideoAd = fullScreenAds.get(NumberUtils.parseLong(sceneId));
            if (fullScreenVideoAd != null && fullScreenVideoAd.isAdEnable()) {
                result = fullScreenVideoAd.isAdEnable();
            } else {
                loadFullScreenVideo(sceneId);
            }
        }

        return result;
    }

    @Override
    public boolean showAd(Activity act, String sceneId, int adsType, String mediaExtra) {
        // An unknown type returns false without touching the caches.
        if (AdsTypeEnum.isRewardVideo(adsType)) {
            return showRewardVideo(act, sceneId, mediaExtra);
        } else if (AdsTypeEnum.isFullScreenVideo(adsType)) {
            return showFullScreenVideo(act, sceneId, mediaExtra);
        }

        return false;
    }

    /**
     * 加载激励视频广告
     */
    private void loadRewardVideo(String sceneId){
        // At most one load runs per scene id; a repeat request made before the listener answers
        // returns here.
        if (loadingScenes.contains(sceneId)) {
            return;
        }
        // The parsed id is both the cache key and the AdScene id. The old ad is dropped right
        // away, so the scene reads as not ready until the new load succeeds.
        long l = NumberUtils.parseLong(sceneId);
        //去掉历史的
        rewardAds.remove(l);
        loadingScenes.add(sceneId);
        //没拿到，去拿
        Logger.log("KwaiAdV2Impl", "requestRewardVideo: " + sceneId);
        if (callback != null) {
            callback.onRequestStart(sceneId, AdsTypeEnum.ADS_TYPE_REWARD_VIDEO);
        }

        // Asks for one ad sized short side by long side, which is portrait.
        AdScene adScene = new AdScene(l);
        adScene.adNum = 1;
        adScene.width  = ScreenMetrics.getShortSide();
        adScene.height = ScreenMetrics.getLongSide();
        KsAdSDK.getAdManager().loadRewardVideoAd(adScene, new IAdRequestManager.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                // Only the first ad in the list is kept. A null or empty list caches nothing but
                // still reports onLoadResult as true.
                if (list != null && !list.isEmpty()) {
                    rewardAds.put(l, list.get(0));
                    Logger.log("KwaiAdV2Impl", "onRewardVideoAdLoad suc");
                }

                // The loading mark is cleared on both success and error, so the next isAdReady or
                // preloadScenes can retry.
                loadingScenes.remove(sceneId);
                if (callback != null) {
                    callback.onLoadResult(sceneId, AdsTypeEnum.ADS_TYPE_REWARD_VIDEO, true);
                }
            }

            @Override
            public void onError(int errorResult, String msg) {
                // After an error the cache stays empty for this id, because it was cleared before
                // the request.
                loadingScenes.remove(sceneId);
                Logger.log("KwaiAdV2Impl", "onRewardVideoAdLoad error result code=: "  + errorResult + ", msg=" + msg);
                if (callback != null) {
                    callback.onLoadResult(sceneId, AdsTypeEnum.ADS_TYPE_REWARD_VIDEO, false);
                }
            }
        });
    }

    /**
     * 加载插屏广告
     */
    private void loadFullScreenVideo(String sceneId){
        // Same guard and clearing order as loadRewardVideo, applied to fullScreenAds; the
        // in-flight set is shared with reward loads.
        if (loadingScenes.contains(sceneId)) {
            return;
        }

        long l = NumberUtils.parseLong(sceneId);
        //去掉历史的
        fullScreenAds.remove(l);
        loadingScenes.add(sceneId);

        Logger.log("KwaiAdV2Impl", "requestFullScreenVideo: " + sceneId);
        if (callback != null) {
            callback.onRequestStart(sceneId, AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO);
        }
        AdScene adScene = new AdScene(l);
        adScene.adNum = 1;
        adScene.width  = ScreenMetrics.getShortSide();
        adScene.height = ScreenMetrics.getLongSide();
        // The listener mirrors the reward one: the first ad is cached, the loading mark is
        // cleared, and onLoadResult reports true on return or false on error.
        KsAdSDK.getAdManager().loadFullScreenVideoAd(adScene, new IAdRequestManager.FullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                if (list != null && !list.isEmpty()) {
                    fullScreenAds.put(l, list.get(0));
                    Logger.log("KwaiAdV2Impl", "onFullScreenVideoAdLoad suc");
                }
                loadingScenes.remove(sceneId);
                if (callback != null) {
                    callback.onLoadResult(sceneId, AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO, true);
                }
            }

            @Override
            public void onError(int errorResult, String msg) {
                loadingScenes.remove(sceneId);
                Logger.log("KwaiAdV2Impl", "onInteractionAdLoad result code=: "  + errorResult + ", msg=" + msg);
                if (callback != null) {
                    callback.onLoadResult(sceneId, AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO, false);
                }
            }
        });
    }

    /**
     * 显示激励视频
     */
    private boolean showRewardVideo(Activity act, String sceneId, String mediaExtra){
        // isAdReady both checks and, when needed, starts a load, so a false result here also
        // begins fetching an ad for a later call.
        boolean adReady = isAdReady(sceneId, AdsTypeEnum.ADS_TYPE_REWARD_VIDEO);
        if (adReady) {
            // Not null here, because isAdReady returns true only after finding this entry and
            // seeing that it is enabled.
            final KsRewardVideoAd ad = rewardAds.get(NumberUtils.parseLong(sceneId));
            ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() { // 设置视频交互监听
                @Override
                public void onAdClicked() {
                    if (callback != null) {
                        callback.onAdClicked(sceneId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.log("KwaiAdV2Impl", "onPageDismiss sceneId="+sceneId);
                    if (callback != null) {
                        callback.onPageDismiss(AdsTypeEnum.ADS_TYPE_REWARD_VIDEO, sceneId);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (callback != null) {
                        callback.onVideoPlayEnd(sceneId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // Evicting on start stops a played ad from being shown twice, and the
                    // immediate reload fetches the next one in advance; the guard in
                    // loadRewardVideo prevents a duplicate if a load is already running.
                    rewardAds.remove(NumberUtils.parseLong(sceneId));
                    loadRewardVideo(sceneId);
                    if (callback != null) {
                        callback.onPlayStart(AdsTypeEnum.ADS_TYPE_REWARD_VIDEO, sceneId);
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    if (callback != null) {
                        callback.onPlayError(AdsTypeEnum.ADS_TYPE_REWARD_VIDEO, "code=" + errorCode + ", extra=" + extra, sceneId);
                    }
                }

                @Override
                public void onRewardVerify() {
                    if (callback != null) {
                        callback.onRewardVerify(sceneId);
                    }
                }
            });

            // Returns true once playback has been requested; whether the video actually plays is
            // reported later through onPlayStart or onPlayError.
            ad.showRewardVideoAd(act, null);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示插屏广告
     */
    private boolean showFullScreenVideo(Activity act, String sceneId, String mediaExtra){
        // Same flow as showRewardVideo, applied to fullScreenAds; this listener also forwards
        // skips to onSkipped, which the reward path does not do.
        boolean adReady = isAdReady(sceneId, AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO);
        if (adReady) {
            KsFullScreenVideoAd ad = fullScreenAds.get(NumberUtils.parseLong(sceneId));
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (callback != null) {
                        callback.onAdClicked(sceneId);
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.log("KwaiAdV2Impl", "onPageDismiss sceneId="+sceneId);
                    if (callback != null) {
                        callback.onPageDismiss(AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO, sceneId);
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    if (callback != null) {
                        callback.onVideoPlayEnd(sceneId);
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    // As with reward ads, the used ad is evicted when playback starts and the next
                    // one is requested.
                    fullScreenAds.remove(NumberUtils.parseLong(sceneId));
                    loadFullScreenVideo(sceneId);
                    if (callback != null) {
                        callback.onPlayStart(AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO, sceneId);
                    }
                }

                @Override
                public void onVideoPlayError(int errorCode, int extra) {
                    if (callback != null) {
                        callback.onPlayError(AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO, "code=" + errorCode + ", extra=" + extra, sceneId);
                    }
                }

                @Override
                public void onSkippedVideo() {
                    if (callback != null) {
                        callback.onSkipped(AdsTypeEnum.ADS_TYPE_FULL_SCREEN_VIDEO, sceneId);
                    }
                }
            });

            // True means only that the SDK was asked to show the ad; playback results come through
            // the listener above.
            ad.showFullScreenVideoAd(act, null);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResume(Activity act) {

    }

    @Override
    public void onActivityPause(Activity act) {

    }

    @Override
    public void onActivityDestroy(Activity act) {

    }

    @Override
    public void onActivityCreate(Activity act) {

    }

    @Override
    public void onActivityStop(Activity act) {

    }
}
