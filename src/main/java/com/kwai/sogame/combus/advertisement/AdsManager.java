/*
 * Process-wide singleton that connects ad SDK implementations to a remotely configured set of
 * scenes and reports ad activity to statistics. Configuration JSON is cached in AppConfigStore and
 * refreshed through AppConfigBiz. It is parsed into a scene-key map and an ordered list of
 * advertiser type codes, while init registers SDK instances keyed by those codes. Preloading
 * batches a scene's entries per registered implementation. Readiness checks and showing walk the
 * priority list and take the first ready entry matching the requested ad type. The inner
 * AdsCallback turns SDK events into EventBus posts and statistics reports, sharing mutable play
 * state with the outer class, and ads are usable only once init has run and both the scene map and
 * priority list exist.
 */
package com.kwai.sogame.combus.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.annotation.AnyThread;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.kwai.chat.ads.reward.RewardVideoAdapter;
import com.kwai.chat.components.appbiz.info.AppBizInfo;
import com.kwai.chat.components.appbiz.config.AppConfigStore;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.components.myads.base.AdsSceneInfo;
import com.kwai.chat.components.myads.base.IAdsCallback;
import com.kwai.chat.components.myads.base.IAdvertisement;
import com.kwai.chat.components.myads.kwaiadv2.KwaiAdV2Impl;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.Base64Utils;
import com.kwai.sogame.combus.advertisement.data.AdsSceneHolder;
import com.kwai.sogame.combus.advertisement.enums.AdsImplTypeEnum;
import com.kwai.sogame.combus.advertisement.event.AdTypeParams;
import com.kwai.sogame.combus.advertisement.event.AdsCloseEvent;
import com.kwai.sogame.combus.advertisement.event.AdsLoadEvent;
import com.kwai.sogame.combus.advertisement.event.AdsSceneParams;
import com.kwai.sogame.combus.config.appconfig.AppConfigBiz;
import com.kwai.sogame.combus.config.appconfig.AppConfigResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.lifecycle.RxSchedulers;
import com.kwai.sogame.combus.login.LoginManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdsManager {
    private static final String TAG = "MyAdsManager";

    // 单例
    private static volatile AdsManager instance;

    // 是否已初始化广告
    private volatile boolean initialized = false;

    /**
     * Stays null until init runs; keys are advertiser type codes, values the SDK instance
     * registered for that code.
     */
    private SparseArray<IAdvertisement> advertisements;
    /**
     * Replaced as a whole by parseSceneKeys and reset to null when the config content is empty;
     * read only through getAdsBySceneKey.
     */
    private volatile Map<String, AdsSceneHolder> adsSceneMap = null;
    /**
     * Advertiser type codes in order of preference, highest first; rebuilt only when the config
     * supplies a non-empty array, otherwise the previous list stays.
     */
    private List<Integer> adsPriorityList = null;

    // 广告配置加载中
    private boolean configLoading = false;

    // 视频播放是否完成
    private boolean videoCompleted = false;
    /**
     * Wall-clock millis stamped in onPlayStart; onVideoPlayEnd, onRewardVerify and onSkipped
     * report durations measured from it, so they rely on onPlayStart having run for the same ad.
     */
    private long adsShowTime = 0; //广告播放开始时间

    // 返回游戏首页时是否展示广告
    private boolean showAdsWhenBack = false;
    /**
     * Accumulated in whole seconds; each measured span is truncated separately by the integer
     * division.
     */
    private long gameDuration = 0; //游戏时长（秒）
    /**
     * elapsedRealtime millis at which the current span began; 0 means no span is open.
     */
    private long gameLastStartTime = 0;

    /**
     * Set by showAds when an ad is chosen and reported as ad_type by onVideoPlayEnd and
     * onRewardVerify instead of the type the SDK passes.
     */
    private int showAdsType;
    /**
     * Written by both showAds and setAdsContext; onPageDismiss reuses it to preload the same scene
     * again.
     */
    private String sceneKey = "";
    //上报统计时附带的额外信息
    private String extra = "";
    private String advBiz = "";
    /**
     * Sent in the AdsSceneParams posted on dismiss and cleared by resetPlayState after every play
     * outcome.
     */
    private String adUniqueSeq = "";

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }

        return instance;
    }

    private AdsManager() {

    }

    /**
     * 加载广告配置
     */
    public void loadConfig() {
        Logger.d(TAG, "initConfig");

        // Reads only the locally cached config, with no network call; uses the same key that
        // loadConfigAsync writes.
        String value = AppConfigStore.getString("adConfigAndroidV3", "");
        if (!TextUtils.isEmpty(value)) {
            AppConfigResult result = GsonUtils.fromJson(value, AppConfigResult.class);
            if (result != null) {
                parseAdsConfig(result.getContent());
            }
        }
    }

    /**
     * 广告初始化
     */
    @UiThread
    public void init(Context context) {
        Logger.d(TAG, "init isInit:" + initialized);
        if (initialized) {
            return;
        }
        // The flag is set before the try block, so a failure part-way through is not retried by
        // later calls.
        initialized = true;
        try {
            // SparseArray keeps keys sorted, so later loops visit implementations in ascending
            // type order (2, 3, 4) regardless of the order of these calls.
            advertisements = new SparseArray<>();
            initAdvertisement(2, context);
            initAdvertisement(4, context);
            initAdvertisement(3, context);

            // Sticky, so subscribers that register later still receive it; skipped if any
            // registration above threw.
            EventBusUtils.postSticky(new AdsCloseEvent());
        } catch (Exception e) {
            Logger.e(TAG, "init:" + e.getMessage());
        }
    }

    /**
     * 隐私协议同意后初始化广告
     */
    @AnyThread
    public static void initAfterPrivacy(Context context) {
        boolean isFirstActive = LoginManager.getInstance().isFirstActive();
        Logger.d(TAG, "initAfterPrivacy isFirstActive:" + isFirstActive);
        // 首次激活时不初始化，否则在后台线程初始化
        if (!isFirstActive) {
            ThreadPools.executeLong(new AdsInitTask(context));
        }
    }

    public boolean isInit() {
        return initialized;
    }

    public boolean isInitAndConfigured() {
        Logger.d(TAG, "isInitAndGetConfig isInit:" + initialized
                + " mAdsSceneMap!=null:" + (adsSceneMap != null)
                + " listPriority != null:" + (adsPriorityList != null));
        // All three are required; scenes can be parsed while the priority list is still null if
        // the config lacked advertise_priority, and this still returns false.
        return isInit() && adsSceneMap != null && adsPriorityList != null;
    }

    private void initAdvertisement(int adsImplType, Context context) {
        Logger.d(TAG, "initAdvertisement adsImplType=" + adsImplType);
        // A type that is already registered is left untouched, so repeated calls keep the first
        // instance and callback.
        IAdvertisement advertisement = advertisements.get(adsImplType);
        if (advertisement == null) {
            if (AdsImplTypeEnum.isKwaiAd(adsImplType)) {
                advertisement = new KwaiAdV2Impl();
                advertisement.init(context, "YOUR_KWAI_AD_APP_ID", "SampleGame",
                        AppBizInfo.isDebug());
            } else if (AdsImplTypeEnum.isGdtAd(adsImplType)) {
                // RewardVideoAdapter is the GDT implementation.
                advertisement = new RewardVideoAdapter();
                advertisement.init(context, "YOUR_REWARD_AD_APP_ID", "SampleGame",
                        AppBizInfo.isDebug());
            }
            // Types matching none of the branches are not registered; the ByteDance SDK is not part
            // of this build, so type 4 is one of them. Lookups for them return null
            // and are skipped.
            if (advertisement != null) {
                // The callback carries the implementation's name, which every report sends as
                // adv_name.
                advertisement.setCallback(new AdsCallback(AdsImplTypeEnum.getImplName(adsImplType)));
                advertisements.put(adsImplType, advertisement);
            }
        }
    }

    /**
     * 预加载广告
     */
    @UiThread
    public void preloadAds(String sceneKey) {
        Logger.d(TAG, "preloadAds sceneKey:" + sceneKey + " isInit:" + initialized);

        if (!isInitAndConfigured() || TextUtils.isEmpty(sceneKey)) {
            return;
        }

        List<AdsSceneInfo> sceneInfoList = getAdsBySceneKey(sceneKey);
        preloadAdsWithList(sceneKey, sceneInfoList);
    }

    /**
     * 预加载除头条(ByteDance)外的广告
     */
    @UiThread
    public void preloadAdsExceptByteDance(String sceneKey) {
        Logger.d(TAG, "preloadAdsExceptByteDance sceneKey:" + sceneKey + " isInit:" + initialized);

        if (!isInitAndConfigured() || TextUtils.isEmpty(sceneKey)) {
            return;
        }

        // A null list means the scene key is unknown or its holder has no entries.
        List<AdsSceneInfo> list = getAdsBySceneKey(sceneKey);
        if (list == null) {
            return;
        }
        List<AdsSceneInfo> sceneInfoList = new ArrayList<>();
        for (AdsSceneInfo info : list) {
            // Entries for the ByteDance type are dropped before batching; the remaining entries
            // follow the normal preload path.
            if (!AdsImplTypeEnum.isByteDanceAd(info.getAdvertiser())) {
                sceneInfoList.add(info);
            }
        }
        preloadAdsWithList(sceneKey, sceneInfoList);
    }

    /**
     * Groups entries by registered implementation: for each key in advertisements, matching
     * entries are reported as ADV_REQUEST and preloaded in one batch, e.g. entries A(2), B(3),
     * C(4) with only 2 and 3 registered give [A] to type 2, [B] to type 3, and C is neither
     * reported nor preloaded; each entry's preLoad flag is not consulted.
     */
    private void preloadAdsWithList(String sceneKey, List<AdsSceneInfo> sceneInfoList) {
        if (sceneInfoList == null) {
            Logger.d(TAG, "preloadAdsWithList sceneInfoList==null");
            return;
        }

        // 按广告实现类型分组预加载
        for (int i = 0; i < advertisements.size(); i++) {
            int currAdsImplType = advertisements.keyAt(i);
            List<AdsSceneInfo> tempList = new ArrayList<>();
            for (AdsSceneInfo sceneInfo : sceneInfoList) {
                if (currAdsImplType == sceneInfo.getAdvertiser()) {
                    Logger.d(TAG, "preloadAdsWithList start scened=" + sceneInfo.getId());
                    tempList.add(sceneInfo);
                    //请求广告，数据上报
                    reportAdsRequest(sceneKey, sceneInfo.getId(), AdsImplTypeEnum.getImplName(currAdsImplType),
                            sceneInfo.getAdType());
                }
            }
            // Implementations with no matching entries get no preloadScenes call.
            if (tempList.size() > 0) {
                Logger.d(TAG, "preloadAdsWithList start adsName=" + AdsImplTypeEnum.getImplName(currAdsImplType));
                advertisements.valueAt(i).preloadScenes(tempList);
            }
        }
    }

    /**
     * 广告是否可用
     */
    public boolean isReady(String sceneKey, int type) {
        Logger.d(TAG, "isReady sceneKey:" + sceneKey + " type:" + type);
        // Uses the same selection as showAds, so true means showAds would currently pick an entry
        // for this scene and type.
        return getShowAdsSceneInfo(sceneKey, type) != null;
    }

    /**
     * 获取可展示的权重最高的场景广告信息
     */
    public AdsSceneInfo getShowAdsSceneInfo(String sceneKey, int type) {
        Logger.d(TAG, "getShowAdsSceneInfo sceneKey:" + sceneKey + " type:" + type);
        if (!isInitAndConfigured() || TextUtils.isEmpty(sceneKey)) {
            return null;
        }

        List<AdsSceneInfo> sceneInfoList = getAdsBySceneKey(sceneKey);
        if (sceneInfoList == null || sceneInfoList.size() == 0) {
            Logger.e(TAG, "getShowAdsSceneInfo getAdsBySceneKey==null || size==0");
            return null;
        }

        /**
         * 按照权重从高到低查找
         */
        for (int currAdsImplType : adsPriorityList) {
            IAdvertisement advertisement = advertisements.get(currAdsImplType);
            if (advertisement == null) {
                continue;
            }
            for (AdsSceneInfo sceneInfo : sceneInfoList) {
                //广告类型、实现类型匹配且广告已就绪
                if (sceneInfo.getAdType() == type && sceneInfo.getAdvertiser() == currAdsImplType && advertisement
                        .isAdReady(sceneInfo.getId(), sceneInfo.getAdType())) {
                    return sceneInfo;
                }
            }
        }

        return null;
    }

    /**
     * 展示广告，按sceneKey与type匹配
     */
    @UiThread
    public boolean showAds(Activity activity, String sceneKey, int type) {
        if (Logger.isEnabled()) {
            Logger.d(TAG, "showAds sceneKey=" + sceneKey + ", isInit=" + initialized);
        }
        if (!isInitAndConfigured() || activity == null) {
            return false;
        }
        // Cleared before the lookup so a completion flag left from an earlier ad cannot be
        // reported for this one.
        videoCompleted = false;
        List<AdsSceneInfo> sceneInfoList = getAdsBySceneKey(sceneKey);
        if (sceneInfoList == null || sceneInfoList.size() == 0) {
            Logger.e(TAG, "showAds getAdsBySceneKey==null || size==0");
            return false;
        }

        /**
         * 按照权重最高顺序进行显示
         */
        for (int currAdsImplType : adsPriorityList) {
            IAdvertisement advertisement = advertisements.get(currAdsImplType);
            if (advertisement == null) {
                Logger.e(TAG, "showAds advertisement==null currAdsImplType:" + currAdsImplType);
                continue;
            }
            for (AdsSceneInfo sceneInfo : sceneInfoList) {
                if (sceneInfo.getAdType() == type && sceneInfo.getAdvertiser() == currAdsImplType && advertisement
                        .isAdReady(sceneInfo.getId(), sceneInfo.getAdType())) {
                    Logger.d(TAG, "showAds start adsName=" + AdsImplTypeEnum.getImplName(currAdsImplType));
                    // Recorded only once an entry is found; the callbacks and the post-dismiss
                    // preload read these values.
                    this.sceneKey = sceneKey;
                    this.showAdsType = type;
                    // The first matching ready entry ends the search and the SDK's result is
                    // returned as is; a false result does not fall back to the next entry.
                    return advertisement.showAd(activity, sceneInfo.getId(), sceneInfo.getAdType(), sceneKey);
                }
            }
        }

        return false;
    }

    /**
     * 向所有广告实现传递负反馈事件
     *
     * @param event
     */
    public void reportNegativeEvent(Object event) {
        // A null event is ignored; otherwise the same event object goes to each registered
        // implementation in key order.
        if (event == null) {
            return;
        }
        if (Logger.isEnabled()) {
            Logger.info(TAG,"reportNegativeEvent");
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onEvent(event);
        }
    }

    public void onResume(Activity activity) {
        // Lifecycle calls are forwarded only when hasActiveAds holds; otherwise they are dropped
        // entirely, not queued.
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onActivityResume(activity);
        }
    }

    /**
     * activity onPause()
     */
    public void onPause(Activity activity) {
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onActivityPause(activity);
        }
    }

    /**
     * activity onStart()
     */
    public void onStart(Activity activity) {
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            // This forwards onStart as onActivityCreate on each implementation.
            advertisements.valueAt(i).onActivityCreate(activity);
        }
    }

    /**
     * activity onStop()
     */
    public void onStop(Activity activity) {
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onActivityStop(activity);
        }
    }

    /**
     * activity onDestroy()
     */
    public void onDestroy(Activity activity) {
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onActivityDestroy(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if (!hasActiveAds(activity)) {
            return;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            advertisements.valueAt(i).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }

    /**
     * Returns true when init has run, the activity is non-null and at least one registered
     * implementation reports isReady(); one ready implementation is enough for all of them to
     * receive the forwarded call.
     */
    private boolean hasActiveAds(Activity activity) {
        if (!isInit() || activity == null) {
            return false;
        }
        for (int i = 0; i < advertisements.size(); i++) {
            if (advertisements.valueAt(i).isReady()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 广告回调类
     */
    private class AdsCallback implements IAdsCallback {
        /**
         * Filled from AdsImplTypeEnum.getImplName at registration and sent as adv_name in every
         * report from this callback.
         */
        private String adsName = "";

        public AdsCallback(String adsName) {
            this.adsName = adsName;
        }

        public String getAdsName() {
            return this.adsName;
        }

        /**
         * ADV_LOAD_SUC is reported for every load result, failed or not; the suc flag only appears
         * in the log.
         */
        @Override
        public void onLoadResult(String sceneId, int adsType, boolean suc) {
            Logger.d(TAG, "onVideoAdsReady s=" + sceneId + "， ready=" + suc);
            //加载结果上报
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            params.put("adv_id", sceneId);
            params.put("ad_type", String.valueOf(adsType));
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_LOAD_SUC", params);
        }

        /**
         * Request starts are ignored; the request is reported earlier, from preloadAdsWithList.
         */
        @Override
        public void onRequestStart(String sceneId, int adsType) {
        }

        /**
         * Stamps the start time used by later duration reports, posts AdTypeParams with the SDK's
         * video type, and reports ADV_PLAY_STATUS with status 1.
         */
        @Override
        public void onPlayStart(int videoType, String sceneId) {
            Logger.d(TAG, "onAdsShow s=" + sceneId);
            adsShowTime = System.currentTimeMillis();
            EventBusUtils.post(new AdTypeParams(videoType));
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            params.put("adv_id", sceneId);
            params.put("status", String.valueOf(1));
            params.put("adv_biz", advBiz);
            params.put("ad_type", String.valueOf(videoType));
            params.put("extra", extra);
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_PLAY_STATUS", params);
        }

        @Override
        public void onVideoPlayEnd(String sceneId) {
            Logger.d(TAG, "onAdsVideoComplete s=" + sceneId);
            //视频播放完成
            videoCompleted = true;
            // Milliseconds since onPlayStart, e.g. a start at 1,000,000 and an end at 1,030,500
            // give video_time 30500.
            long currentDuration = System.currentTimeMillis() - adsShowTime;
            //播放进度，上报数据
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            params.put("adv_id", sceneId);
            params.put("video_time", String.valueOf(currentDuration));
            params.put("extra", extra);
            params.put("adv_biz", advBiz);
            params.put("ad_type", String.valueOf(showAdsType));
            // Status 2 marks playback finished; onRewardVerify sends the same event with status 1.
            params.put("status", String.valueOf(2));
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_CALLBACK", params);
        }

        /**
         * Posts the close result (status 1) with the current completion flag and sequence, resets
         * the play state, then preloads the stored scene again.
         */
        @Override
        public void onPageDismiss(int videoType, String sceneId) {
            Logger.d(TAG,
                    "onAdsComplete s=" + sceneId + ", mAdUniqueSeq=" + adUniqueSeq + ", suc=" + videoCompleted);
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            params.put("adv_id", sceneId);
            params.put("ad_type", String.valueOf(videoType));
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_CLOSE", params);
            // This must come before resetPlayState: posted afterwards, it would always carry false
            // and an empty sequence.
            EventBusUtils.post(new AdsSceneParams(videoType, videoCompleted, 1, adUniqueSeq));//广告关闭 status 1
            resetPlayState();
            preloadAds(sceneKey);
        }

        @Override
        public void onPlayError(int videoType, String message, String sceneId) {
            Logger.d(TAG, "onAdsShowFailed s=" + message + ", s1=" + sceneId);
            // Status 3 marks a play failure; completion is always false and the sequence empty
            // here.
            EventBusUtils.post(new AdsSceneParams(videoType, false, 3, ""));
            resetPlayState();
            //播放失败，上报数据
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            // The message argument, not sceneId, fills adv_id in this report.
            params.put("adv_id", message);
            params.put("status", String.valueOf(2));
            params.put("adv_biz", advBiz);
            params.put("ad_type", String.valueOf(videoType));
            params.put("extra", extra);
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_PLAY_STATUS", params);
        }

        /**
         * Ad errors only reset play state; nothing is posted or reported.
         */
        @Override
        public void onAdError(String sceneId, String error) {
            Logger.d(TAG, "onAdsAwardFailed s=" + sceneId + ", s1=" + error);
            resetPlayState();
        }

        @Override
        public void onRewardVerify(String sceneId) {
            Logger.d(TAG, "onAdsAwardSuc s=" + sceneId);
            // Marks completion so the dismiss event reports success even if onVideoPlayEnd never
            // fires.
            videoCompleted = true;
            long currentDuration = System.currentTimeMillis() - adsShowTime;
            //发奖成功，数据上报
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            params.put("adv_id", sceneId);
            params.put("video_time", String.valueOf(currentDuration));
            params.put("extra", extra);
            params.put("adv_biz", advBiz);
            params.put("ad_type", String.valueOf(showAdsType));
            params.put("status", String.valueOf(1));
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_CALLBACK", params);
        }

        @Override
        public void onAdClicked(String sceneId) {
            if (Logger.isEnabled()) {
                Logger.info(TAG, "onAdsClick s=" + sceneId);
            }
        }

        @Override
        public void onSkipped(int videoType, String sceneId) {
            Logger.d(TAG, "onAdsShowSkipped s=" + sceneId);
            // Status 2 marks leaving during playback; the event goes out before the reset and
            // before the report.
            EventBusUtils.post(new AdsSceneParams(videoType, false, 2, ""));//视频播放中退出 status 2
            resetPlayState();
            long currentDuration = System.currentTimeMillis() - adsShowTime;
            //跳过广告，上报数据
            HashMap<String, String> params = new HashMap<>();
            params.put("adv_name", getAdsName());
            params.put("adv_id", sceneId);
            // Elapsed milliseconds since onPlayStart, reported as play_time rather than
            // video_time.
            params.put("play_time", String.valueOf(currentDuration));
            params.put("extra", extra);
            params.put("ad_type", String.valueOf(videoType));
            params.put("adv_biz", advBiz);
            params.put("times", String.valueOf(System.currentTimeMillis()));
            StatisticsReporter.report("ADV_VIDEO_QUIT", params);
        }
    }

    /**
     * Sends the cached config's version so the fetch can report no change; with nothing cached the
     * version is an empty string.
     */
    public void loadConfigAsync() {
        if (configLoading) {
            return;
        }
        configLoading = true;
        ThreadPools.executeLong(() -> {
            String value = AppConfigStore.getString("adConfigAndroidV3", "");
            String version = "";
            if (!TextUtils.isEmpty(value)) {
                AppConfigResult result = GsonUtils.fromJson(value, AppConfigResult.class);
                if (result != null) {
                    version = result.getVersion();
                }
            }
            PbResult<AppConfigResult> pbResult = AppConfigBiz.fetchAppConfig("adConfigAndroidV3", version);
            // The config is applied and saved only when the call succeeded, returned data and
            // flags it as updated; otherwise the in-memory config stays as it was.
            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null
                    && pbResult.getData().getUpdated()) {
                parseAdsConfig(pbResult.getData().getContent());
                //保存最新配置
                AppConfigStore.putString("adConfigAndroidV3", GsonUtils.toJson(pbResult.getData()));
            }
            // Runs after the fetch and any parse, so another loadConfigAsync is ignored until this
            // task finishes.
            configLoading = false;
        });
    }

    /**
     * 解析广告配置
     */
    private void parseAdsConfig(String jsonConfig) {
        // Empty content clears the scene map, which makes isInitAndConfigured false; the priority
        // list is kept.
        if (TextUtils.isEmpty(jsonConfig)) {
            adsSceneMap = null;
            return;
        }

        Logger.d(TAG, "parseAdsConfig jsonConfig!=null");
        try {
            JSONObject jsonObject = new JSONObject(jsonConfig);
            // Only the "android" object is read; if it is missing, AdsLoadEvent is still posted as
            // long as the JSON parsed.
            JSONObject jsonAndroid = jsonObject.optJSONObject("android");
            if (jsonAndroid != null) {
                //获取场景配置信息
                parseSceneKeys(jsonAndroid.optJSONObject("scene_keys"));
                //权重配置
                parsePriority(jsonAndroid.optJSONArray("advertise_priority"));
                Map<String, String> eventMap = new HashMap<>();
                // When advertise_priority is absent this call throws, and the catch below skips
                // the report and AdsLoadEvent, while the scenes parsed just above remain in place.
                eventMap.put("advertiser", jsonAndroid.optJSONArray("advertise_priority").toString());
                StatisticsReporter.report("ADV_CONFIG_GET", eventMap);
            }
            // Sticky, so components that subscribe later still learn that a config was processed.
            EventBusUtils.postSticky(new AdsLoadEvent());
        } catch (Exception e) {
            Logger.e(TAG, "parseAdsConfig e=" + e.getMessage());
        }
    }

    /**
     * 解析广告实现的权重列表
     */
    private void parsePriority(JSONArray jsonArray) {
        Logger.d(TAG, "getAdsPriorityFromJson:" + jsonArray);

        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }

        adsPriorityList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // optInt turns a non-numeric element into 0 instead of failing.
            adsPriorityList.add(jsonArray.optInt(i));
        }
    }

    /**
     * 获取场景配置信息
     */
    private void parseSceneKeys(JSONObject jsonObject) {
        if (jsonObject == null || jsonObject.keys() == null) {
            return;
        }

        // A new map replaces the old one only when scene_keys is present, once it is filled.
        // Otherwise the previous scenes stay.
        Map<String, AdsSceneHolder> sceneMap = new ConcurrentHashMap<>();
        // Scenes are written into a new local map, so readers keep seeing the previous map until
        // the assignment below.
        Iterator<String> keys = jsonObject.keys();
        String onceKey;
        while (keys.hasNext()) {
            onceKey = keys.next();
            JSONObject onceJsonObject = jsonObject.optJSONObject(onceKey);
            // Scene keys whose value is not a JSON object are skipped.
            if (onceJsonObject == null) {
                continue;
            }

            AdsSceneHolder sceneHolder = new AdsSceneHolder();
            // Defaults to -1 when showAdType is missing.
            sceneHolder.setSelectedIndex(onceJsonObject.optInt("showAdType", -1));

            JSONArray jsonArray = onceJsonObject.optJSONArray("scene_ids");
            // A scene without a non-empty scene_ids array is still stored, just with no info list
            // set.
            if (jsonArray != null && jsonArray.length() > 0) {
                int len = jsonArray.length();
                List<AdsSceneInfo> infoList = new ArrayList<>(len);
                for (int i = 0; i < len; i++) {
                    JSONObject tempJson = jsonArray.optJSONObject(i);
                    if (tempJson == null) {
                        continue;
                    }

                    // Defaults apply per entry, e.g. {"id":"x"} becomes AdsSceneInfo("x", 1,
                    // false, 2); entries with an empty or missing id are dropped.
                    String id = tempJson.optString("id", "");
                    int type = tempJson.optInt("adType", 1);
                    boolean load = tempJson.optBoolean("preLoad", false);
                    int adimpl = tempJson.optInt("advertiser", 2);
                    if (!TextUtils.isEmpty(id)) {
                        infoList.add(new AdsSceneInfo(id, type, load, adimpl));
                    }
                }

                sceneHolder.setSceneInfoList(infoList);
            }
            sceneMap.put(onceKey, sceneHolder);
        }
        // A single volatile write publishes the filled map, which a ConcurrentHashMap backs.
        adsSceneMap = sceneMap;
    }

    /**
     * 获取场景广告信息
     */
    private List<AdsSceneInfo> getAdsBySceneKey(String sceneKey) {
        // Returns null for a missing map, an empty key, an unknown scene or a holder reporting no
        // scene info.
        if (adsSceneMap == null || TextUtils.isEmpty(sceneKey)) {
            return null;
        }

        AdsSceneHolder sceneHolder = adsSceneMap.get(sceneKey);
        if (sceneHolder != null && sceneHolder.hasSceneInfo()) {
            return sceneHolder.getSceneInfoList();
        }

        return null;
    }

    /**
     * Sets the reporting context for the next ad; extra is stored Base64-encoded and sent in that
     * form in the reports that include it.
     */
    public void setAdsContext(String sceneKey, String adsUniqueSeq, String extra,
            String advBiz) {
        this.sceneKey = sceneKey;
        this.adUniqueSeq = adsUniqueSeq;
        this.extra = Base64Utils.encode(extra);
        this.advBiz = advBiz;
    }

    /**
     * Clears only the completion flag and sequence; sceneKey, showAdsType, extra and advBiz
     * survive across plays.
     */
    private void resetPlayState() {
        videoCompleted = false;
        adUniqueSeq = "";
    }

    /**
     * Subscribes on the io scheduler with no observer callbacks, so the request runs in the
     * background and its outcome is not observed here.
     */
    public void loadAdsInBackground(String sceneKey) {
        Observable.create(new AdsConfigSubscriber(this, sceneKey))
                .subscribeOn(RxSchedulers.io())
                .subscribe();
    }

    public void setShowAdsWhenBack(boolean isShow) {
        Logger.d(TAG, "setShowAdsWhenBackToGameHome isShow:" + isShow);
        showAdsWhenBack = isShow;
    }

    public boolean isShowAdsWhenBack() {
        return showAdsWhenBack;
    }

    /**
     * 开始累计游戏时长
     */
    public void startGameDurationTimer() {
        Logger.info(TAG, "startGameDurationTimer");
        if (gameLastStartTime != 0) {
            // Folds in any open span before starting a new one, so a repeated start keeps elapsed
            // time: a start at 10,000 ms and another at 25,500 ms add 15 seconds.
            gameDuration += (SystemClock.elapsedRealtime() - gameLastStartTime) / 1000;
        }
        gameLastStartTime = SystemClock.elapsedRealtime();

        Logger.d(TAG,
                "startGameDurationTimer mGameDuration:" + gameDuration + " mGameLastStartTime:" + gameLastStartTime);
    }

    /**
     * 停止累计游戏时长
     */
    public void stopGameDurationTimer() {
        Logger.info(TAG, "stopGameDurationTimer");
        if (gameLastStartTime != 0) {
            // Each span is truncated to whole seconds, e.g. 2,999 ms adds 2, and the span is then
            // closed.
            gameDuration += (SystemClock.elapsedRealtime() - gameLastStartTime) / 1000;
            gameLastStartTime = 0;
        }
        Logger.d(TAG,
                "stopGameDurationTimer mGameDuration:" + gameDuration + " mGameLastStartTime:" + gameLastStartTime);
    }

    /**
     * Clears both the total and any open span, so the next start begins counting from zero.
     */
    public void resetGameDuration() {
        this.gameDuration = 0;
        this.gameLastStartTime = 0;
    }

    /**
     * Excludes the currently open span; only spans closed by start or stop are counted.
     */
    public long getGameDuration() {
        return gameDuration;
    }

    /**
     * The scene entry's id is sent as adv_id, alongside the scene key, implementation name and ad
     * type.
     */
    private void reportAdsRequest(String sceneKey, String tag, String advName, int adType) {
        //广告请求，数据上报
        HashMap<String, String> params = new HashMap<>();
        params.put("scene_key", sceneKey);
        params.put("adv_name", advName);
        params.put("adv_id", tag);
        params.put("ad_type", String.valueOf(adType));
        StatisticsReporter.report("ADV_REQUEST", params);
    }
}
