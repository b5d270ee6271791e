/*
 * Picks one third-party platform for a splash ad block, preloads it and shows it once it is ready,
 * relaying its events to the caller's listener. show stores the activity, container, block id and
 * listener, then runs checkNetwork, checkShowLimit and checkAppInfo in that order; each reports
 * its own failure and stops the chain. loadSplash finds the block's third-party config and selects
 * a platform, first from the priority list by index and impression caps, otherwise by a weighted
 * random choice from the general list. choosePlatform creates the platform, starts a 3-second
 * timeout and preloads. The finished flag, guarded by this loader's monitor, is set by the first
 * of ready, failure or timeout, and it stops the ready and timeout paths from acting afterwards.
 * Presentations update ImpressionCounter, which the next limit checks read.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.utils.CheckPlugin;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.SdkContext;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.helper.TimeoutCountDownTimer;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import com.valretix.core.ImpressionCounter;
import app.core.SplashLoader;

/**
 * 开屏广告的加载器
 */

class SplashAdLoader {

    private static final String logTag = "ValretixAds_" + SplashAdLoader.class.
            getSimpleName();

    /**
     * Weak references keep the loader from holding the activity and container alive. get() returns
     * null once they are collected, and that null is what preload and show then receive.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<ViewGroup> containerRef;

    private AggregationConfigBean.RealConfig realConfig;
    /**
     * Set only after a platform instance is created in choosePlatform. show resets it to null and
     * the name to empty, so the getters reflect the latest attempt.
     */
    private BaseSplashPlatform platform;

    private SplashAdListener splashListener;
    private String platformName;
    private String blockId;
    private TimeoutCountDownTimer countDownTimer;
    /**
     * Tells whether the current preload already ended through readiness, failure or timeout. The
     * reads and writes that decide an outcome happen inside synchronized blocks on this loader.
     */
    private AtomicBoolean finished = new AtomicBoolean();
    /**
     * Bound to the main looper, so the timeout timer is created and started on the main thread
     * whatever thread the preload began from.
     */
    private Handler mainHandler;

    /**
     * Constructor, construct the splash ad loader.
     * @param realConfig The real aggregation data;
     */
    SplashAdLoader(AggregationConfigBean.RealConfig realConfig) {
        this.realConfig = realConfig;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public BaseSplashPlatform getPlatform() {
        return platform;
    }

    public String getPlatformName() {
        return platformName;
    }

    /**
     * Show splash ad, choose a prequalified platform to show splash ad.
     * @param activity The context wrapper of the main activity;
     * @param container The wrapper of the splash ad view;
     * @param blockId The splash ad identification;
     * @param splashListener The splash ad action callback;
     */
    public void show(Activity activity, ViewGroup container,
                     String blockId, SplashAdListener splashListener) {
        Logger.info(logTag, "Choose AD platform and show.");

        activityRef = new WeakReference<>(activity);
        containerRef = new WeakReference<>(container);
        this.blockId = blockId;
        this.splashListener = splashListener;
        platform = null;
        platformName = "";

        // Validation runs before any network work; a blank id fails with INVALID_ARGUMENT and an
        // empty block id in the callback.
        if (TextUtils.isEmpty(blockId)) {
            Logger.error(logTag, "The blockId is empty.");
            if (this.splashListener != null) {
                this.splashListener.onAdsFailure("", ValretixAdsError.INVALID_ARGUMENT,
                        "The blockId is empty.");
            }
            return;
        }

        // Order matters: network first, then show limit, then app info. Each check calls the
        // listener itself, so show only returns here.
        if (!checkNetwork()) {
            Log.e("tag_valretix", "Network error.");
            return;
        }

        if (!checkShowLimit()) {
            return;
        }

        if (!checkAppInfo()) {
            return;
        }

        loadSplash();
    }

    /**
     * Only checks that the list has entries; whether one of them matches the chosen platform is
     * decided later in choosePlatform.
     */
    private boolean checkAppInfo() {
        List<AggregationConfigBean.ThirdPartyAppInfo> thirdPartyAppInfo =
                realConfig.thirdPartyAppInfo;
        if (thirdPartyAppInfo == null || thirdPartyAppInfo.isEmpty()) {
            Logger.warn(logTag, "The third-party AD's app info is empty.");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.CONFIG_ERROR,
                        "The third-party AD's app info is empty.");
            }
            return false;
        }
        return true;
    }

    private boolean checkNetwork() {
        // Any exception in here, such as a missing realConfig or globalConfig, is caught and
        // reported as NETWORK_ERROR with 'Internal error'. A supportNetworkType of 0 accepts only
        // Wi-Fi.
        try {
            // 读取全局配置
            AggregationConfigBean.GlobalConfig globalConfig = realConfig.globalConfig;
            // 网络状态检查
            if (!NetworkUtil.isNetworkConnected(SdkContext.appContext)) {
                Logger.warn(logTag, "Network disconnect!");
                if (splashListener != null) {
                    splashListener.onAdsFailure(blockId, ValretixAdsError.NETWORK_ERROR,
                            "Network disconnect!");
                }
                return false;
            }
            // 网络类型检查
            if (globalConfig.supportNetworkType == 0 &&
                    NetworkUtil.getNetworkType(SdkContext.appContext) != NetworkUtil.NetworkType.NETWORK_WIFI) {
                Logger.warn(logTag, "Network type mismatch.");
                if (splashListener != null) {
                    splashListener.onAdsFailure(blockId, ValretixAdsError.NETWORK_TYPE_NO_MATCH,
                            "Network type mismatch.");
                }
                return false;
            }
        } catch (Exception e) {
            Logger.warn(logTag, "Failed to check network type, error message is " + e);
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.NETWORK_ERROR,
                        "Internal error");
            }
            return false;
        }
        return true;
    }

    /**
     * Matches the block id against appBlockIdList, taking the first entry with the same
     * ourBlockId. It then enforces that entry's showLimit against the block's recorded
     * impressions.
     */
    private boolean checkShowLimit() {
        // 判断聚合服务器返回的广告相关配置
        List<AggregationConfigBean.AppBlockInfo> appBlockIdList = realConfig.appBlockIdList;
        if (appBlockIdList == null || appBlockIdList.isEmpty()) {
            Logger.warn(logTag, "The aggregation block config is empty.");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.CONFIG_ERROR,
                        "The aggregation block config is empty.");
            }
            return false;
        }

        AggregationConfigBean.AppBlockInfo appBlockInfo = null;
        for (AggregationConfigBean.AppBlockInfo info : appBlockIdList) {
            if (blockId.equals(info.ourBlockId)) {
                appBlockInfo = info;
                break;
            }
        }
        // 判断是否完全匹配
        if (appBlockInfo == null) {
            Logger.warn(logTag, "The aggregation blockId does not match.");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.INVALID_ARGUMENT,
                        "The aggregation blockId does not match.");
            }
            return false;
        }
        // 检查创作的可用展现次数
        int limitImp = -1;
        // A non-numeric or overflowing showLimit throws inside this try and leaves limitImp at -1,
        // so the block is treated as unlimited.
        try {
            if (!TextUtils.isEmpty(appBlockInfo.showLimit)) {
                limitImp = Integer.valueOf(appBlockInfo.showLimit);
            }
        } catch (Exception e) {
            Logger.warn(logTag, "The block show limit parse error, error message is "
                    + e);
        }
        // Example: showLimit '3' with 2 impressions passes, while at 3 impressions the block fails
        // with SHOW_ERROR after a '1704' event is sent. A limit of 0 or below never blocks.
        if (limitImp <= 0 || ImpressionCounter.getInstance().getBlockImpressions(blockId) < limitImp) {
            return true;
        } else {
            Logger.warn(logTag, "Display times reached the display limit.");
            NetworkManager.NetworkEvent event = (new NetworkManager.
                    NetworkEvent()).setBlockId(blockId).setEventType("1704");
            NetworkManager.getInstance().sendEvent(event);
            Log.e("tag_valretix", "The impressions is out of limits.");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.SHOW_ERROR,
                        "The impressions is out of limits.");
            }
            return false;
        }
    }

    /**
     * When several entries share the block id, the loop keeps going, so the last matching entry
     * wins; null entries and null ids are skipped.
     */
    private AggregationConfigBean.AppBlockConfig findThirdBlock() {
        // 读取真实的广告配置
        List<AggregationConfigBean.AppBlockConfig> thirdBlockList = realConfig.thirdBlockList;
        if (thirdBlockList == null || thirdBlockList.isEmpty()) {
            Logger.warn(logTag, "The third-party block config is empty.");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR,
                        "The the third-party block config is empty.");
            }
            return null;
        }

        AggregationConfigBean.AppBlockConfig thirdBlockConfig = null;
        for (AggregationConfigBean.AppBlockConfig config : thirdBlockList) {
            if (config != null && config.blockId != null && config.blockId.equals(blockId)) {
                thirdBlockConfig = config;
            }
        }
        if (thirdBlockConfig == null) {
            Logger.warn(logTag, "The aggregation blockId does not match.");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.INVALID_ARGUMENT,
                        "The aggregation blockId does not match.");
            }
            return null;
        }

        return thirdBlockConfig;
    }

    /**
     * Resolves the app credentials for the chosen platform, builds it through SplashLoader, then
     * preloads it. The preload listener relays every callback under the loader's block id rather
     * than the id the platform passes back.
     */
    private void choosePlatform(final String blockId, final AggregationConfigBean.BlockConfig selectedPlatform,
                                final SplashAdListener listener) {
        // A null selection arrives here when priority selection or the weighted draw picked
        // nothing, so those cases are reported as CONFIG_ERROR.
        if (selectedPlatform == null || TextUtils.isEmpty(selectedPlatform.thirdPartyName)) {
            Log.e("tag_valretix", "No platform to show.");
            Logger.error(logTag, "The selected platform of the splash AD is null.");
            if (listener != null) {
                listener.onAdsFailure(blockId, ValretixAdsError.CONFIG_ERROR,
                        "The selected platform of the splash AD is null.");
            }
            return;
        }

        Logger.info(logTag, "The selected platform of the splash AD is "
                + selectedPlatform.thirdPartyName);
        String appKey = "";
        String appSecret = "";
        // 找到特定的第三方服务器的信息
        AggregationConfigBean.ThirdPartyAppInfo appInfo = null;
        // The loop does not stop at a match, so with duplicate platform names the last matching
        // app info supplies the key and secret.
        for (AggregationConfigBean.ThirdPartyAppInfo info : this.realConfig.thirdPartyAppInfo) {
            if (selectedPlatform.thirdPartyName.equals(info.thirdPartyName)) {
                appInfo = info;
                appKey = info.thirdPartyAppkey;
                appSecret = info.thirdPartyAppsecret;
                // Platform names ending in _YS get their secret wrapped in a JSON object, together
                // with the global template show time and template URL, before preload.
                if (selectedPlatform.thirdPartyName.endsWith("_YS")) {
                    try {
                        JSONObject targetFrom = new JSONObject();
                        targetFrom.put("appSecret", appSecret);
                        targetFrom.put("time", realConfig.globalConfig.templateShowTime);
                        targetFrom.put("htmlUrl", realConfig.globalConfig.templateUrl);
                        appSecret = targetFrom.toString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR,
                                    "JSON Parse exception.");
                        }
                    }
                }
            }
        }
        if (appInfo == null) {
            Logger.error(logTag, "The third-party AD app info is null.");
            if (listener != null) {
                listener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR,
                        "The third-party AD app info is null.");
            }
            return;
        }
        // 创建相应平台的实例
        final BaseSplashPlatform splashPlatform = SplashLoader.getInstance().createSplash(
                selectedPlatform.thirdPartyName, appKey, appInfo.thirdPartyAppsecret,
                selectedPlatform.thirdPartyBlockId);
        // The platform was created with the stored app secret, while the preload below receives
        // appSecret, which may have been wrapped.
        if (splashPlatform == null) {
            Logger.error(logTag, "Can not find splash AD platform " + selectedPlatform.thirdPartyName);
            if (listener != null) {
                listener.onAdsFailure(blockId, ValretixAdsError.CONFIG_ERROR,
                        "Can not find splash AD platform " + selectedPlatform.thirdPartyName);
            }
            return;
        }
        this.platform = splashPlatform;
        this.platformName = selectedPlatform.thirdPartyName;
        Logger.debug(logTag, "Splash ad choose platform " + platformName);
        // Resetting finished before the countdown starts lets this attempt's ready, failure and
        // timeout paths act again after a previous attempt ended.
        synchronized (this) {
            finished.set(false);
        }
        // The countdown begins before preload, so a platform that never calls back still ends in a
        // timeout failure.
        startPreloadCountdown(blockId, selectedPlatform, listener);
        // 校验第三方平台接入是否成功的插件启动
        CheckPlugin.getInstance().reportCache(splashPlatform, "加载");
        // 预加载广告
        splashPlatform.preload(activityRef.get(), appKey, appSecret,
                selectedPlatform.thirdPartyBlockId, blockId, new SplashAdListener() {

            @Override
            public void onAdsReady(String callbackBlockId) {
                CheckPlugin.getInstance().reportCache(splashPlatform, "就绪");
                Logger.info(logTag, "The third-party platform preload successfully."
                + String.valueOf(finished));
                // Cancelling first stops the timer from firing a timeout after a successful load.
                cancelCountDown();
                synchronized (SplashAdLoader.this) {
                    // Only the first outcome proceeds: once a timeout or failure has set finished,
                    // a late ready callback neither notifies nor shows.
                    if (!finished.get()) {
                        finished.set(true);

                        if (listener != null) {
                            listener.onAdsReady(blockId);
                        }

                        // The ad is shown only when the platform reports status code 2 for this
                        // block. Any other code is passed on as a 'not ready' failure, after
                        // onAdsReady was already sent.
                        if (splashPlatform.getStatusCode(blockId) == 2) {
                            splashPlatform.show(containerRef.get(),
                                    selectedPlatform.thirdPartyBlockId,
                                    blockId);
                        } else {
                            if (listener != null) {
                                listener.onAdsFailure(blockId,
                                        ValretixAdsError.INTERNAL_ERROR, "not ready");
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdsPresent(String callbackBlockId) {
                // Both counters are read and then written under the loader's monitor, so two
                // callbacks of this loader cannot lose an increment. For example, a block count of
                // 4 becomes 5, and checkShowLimit compares against that new value next time.
                synchronized (SplashAdLoader.this) {
                    // 更新总的开屏广告展示计数
                    int blockImp = ImpressionCounter.getInstance().getBlockImpressions(blockId);
                    ImpressionCounter.getInstance().setBlockImpressions(blockId, blockImp + 1);
                    // 更新当前开屏平台的展示计数
                    int splashImp = ImpressionCounter.getInstance().getPlatformImpressions(blockId, platformName);
                    // Per-platform counts are keyed by block id and platform name, the same keys
                    // that the showNumber caps in findPriorPlatform and findGeneralPlatform read.
                    ImpressionCounter.getInstance().setPlatformImpressions(blockId, platformName, splashImp + 1);
                }
                if (listener != null) {
                    listener.onAdsPresent(blockId);
                }
            }

            @Override
            public void onAdsClick(String callbackBlockId) {
                if (listener != null) {
                    listener.onAdsClick(blockId);
                }
            }

            @Override
            public void onAdsDismissed(String callbackBlockId, ValretixAds.FinishState code) {
                if (listener != null) {
                    listener.onAdsDismissed(blockId, code);
                }
            }

            @Override
            public void onAdSkip(long millisecond) {
                if (listener != null) {
                    listener.onAdSkip(millisecond);
                }
            }

            @Override
            public void onAdsFailure(String callbackBlockId, ValretixAdsError error, String msg) {
                CheckPlugin.getInstance().reportCache(splashPlatform, "失败", msg);
                cancelCountDown();
                // The failure is forwarded whether or not finished was already set; the flag is
                // only raised so that later ready or timeout callbacks stay silent.
                synchronized (SplashAdLoader.this) {
                    if (!finished.get()) {
                        finished.set(true);
                    }
                    if (listener != null) {
                        listener.onAdsFailure(blockId, error, msg);
                    }
                }
            }
        });
    }

    /**
     * Cancels the timer and clears its reference, so later calls find null and do nothing.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private void startPreloadCountdown(final String blockId,
                                       final AggregationConfigBean.BlockConfig selectedPlatform,
                                       final SplashAdListener listener) {
        Logger.verbose(logTag, "Start preloading countdown ...");
        // Any timer left from an earlier attempt is cancelled before a new one is scheduled.
        cancelCountDown();
        // The timer is built inside a posted runnable, so countDownTimer is assigned only once the
        // main thread runs it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                final long start = System.currentTimeMillis();
                // TIMEOUT_MS is 3000, so a platform that neither succeeds nor fails within three
                // seconds of the timer starting is reported as a preload time out.
                countDownTimer = new TimeoutCountDownTimer(TIMEOUT_MS, new TimeoutCountDownTimer.OnTimeOutListener() {
                    @Override
                    public void onTimeOut() {
                        synchronized (SplashAdLoader.this) {
                            // The timeout acts only if ready or failure has not already set
                            // finished. It also sets the flag itself, so a later ready callback
                            // does nothing.
                            if (!finished.get()) {
                                Logger.verbose(logTag, "Third-party ads preload duration time is "
                                        + (System.currentTimeMillis() - start));
                                finished.set(true);
                                if (listener != null) {
                                    listener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR,
                                            "The third-party AD platform preload time out.");
                                }
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Returns true whenever the priority list is non-empty, even if no entry qualifies. In that
     * case the general list is not consulted, and choosePlatform reports a null selection.
     */
    private boolean findPriorPlatform(AggregationConfigBean.AppBlockConfig config) {
        Logger.info(logTag, "Call find prior platform method.");
        // 寻找和配置优先平台数据
        List<AggregationConfigBean.BlockConfig> availablePlatformList = config.prioritConfig;
        if (availablePlatformList == null || availablePlatformList.isEmpty()) {
            return false;
        }
        // Sorting happens in place on the config's own list, by ascending index. The lowest index
        // is tried first, and later calls see the sorted order.
        Collections.sort(availablePlatformList, new BlockIndexComparator());

        AggregationConfigBean.BlockConfig selectedPlatform = null;
        for (AggregationConfigBean.BlockConfig platformInfo : availablePlatformList) {
            if (platformInfo == null || TextUtils.isEmpty(platformInfo.thirdPartyName)) {
                Logger.warn(logTag, "There is a prior config error occurred, "
                        + "our block ID is " + config.blockId + ".");
                continue;
            }
            // A positive showNumber caps the platform's impressions for this block: with
            // showNumber 2 and 2 impressions recorded, the entry is skipped. Zero or a negative
            // value means no cap, and the entry is taken at once.
            if (platformInfo.showNumber > 0) {
                int showNumber = ImpressionCounter.getInstance().getPlatformImpressions(config.blockId,
                        platformInfo.thirdPartyName);
                if (showNumber < platformInfo.showNumber) {
                    selectedPlatform = platformInfo;
                    break;
                }
            } else if (platformInfo.showNumber < 0) {
                Logger.warn(logTag, "Config error, the platform show number limit is null.");
                selectedPlatform = platformInfo;
                break;
            } else {
                selectedPlatform = platformInfo;
                break;
            }

        }
        // 展示可用配置要求的优先平台
        choosePlatform(config.blockId, selectedPlatform, splashListener);
        return true;
    }

    /**
     * Filters the general list by the same showNumber rule as the priority list, then draws one
     * eligible platform weighted by its rate.
     */
    private void findGeneralPlatform(AggregationConfigBean.AppBlockConfig config) {
        Logger.info(logTag, "Call find general platform method.");
        // 读取普通的平台
        List<AggregationConfigBean.BlockConfig> generalPlatformList = config.generalConfigs;
        if (generalPlatformList == null || generalPlatformList.isEmpty()) {
            Logger.error(logTag, "The third-party ads config is empty, our block id is "
                    + blockId + ".");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.CONFIG_ERROR,
                        "The third-party ads config is empty.");
            }
            return;
        }
        List<AggregationConfigBean.BlockConfig> availablePlatformList = new ArrayList<>();
        for (AggregationConfigBean.BlockConfig platformInfo : generalPlatformList) {
            if (platformInfo == null || TextUtils.isEmpty(platformInfo.thirdPartyName)) {
                Logger.warn(logTag, "There is a general config error occurred, "
                        + "our block ID is " + config.blockId + ".");
                continue;
            }
            // 判断限制展示的次数
            if (platformInfo.showNumber > 0) {
                int showNumber = ImpressionCounter.getInstance().getPlatformImpressions(config.blockId,
                        platformInfo.thirdPartyName);
                if (showNumber < platformInfo.showNumber) {
                    availablePlatformList.add(platformInfo);
                }
            } else if (platformInfo.showNumber < 0) {
                Logger.warn(logTag, "Config error, showNumber is null.");
                availablePlatformList.add(platformInfo);
            } else {
                availablePlatformList.add(platformInfo);
            }
        }

        // An empty eligible list means every general platform is either capped or malformed, which
        // ends in INTERNAL_ERROR.
        if (availablePlatformList.isEmpty()) {
            Logger.error(logTag, "The third-party platform list is " +
                    "empty(preferred list and general list).");
            if (splashListener != null) {
                splashListener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR,
                        "The third-party platform list is " +
                                "empty(preferred list and general list).");
            }
            return;
        }
        // 寻找要展示的广告，随机选择机制
        AggregationConfigBean.BlockConfig selectedPlatform = null;
        // With a single eligible platform its rate is ignored and it is always chosen.
        int totalRate = availablePlatformList.size();
        if (totalRate == 1) {
            selectedPlatform = availablePlatformList.get(0);
        } else {
            // 按各平台的权重累计区间，随机选中一个平台
            double availableRange = 0;
            int[] availabilityRate = new int[totalRate];
            for (int i = 0; i < availabilityRate.length; i++) {
                availableRange += availablePlatformList.get(i).rate;
                // Multiplying by 100 and truncating to int means rates count to two decimal
                // places. totalRate ends up holding the last bound, not the platform count.
                availabilityRate[i] = (int) (availableRange * 100);
                totalRate = availabilityRate[i];
            }
            Random random = new Random();
            // nextInt needs a positive bound; when the eligible rates sum below 0.01 no platform
            // is selected.
            int randomRate = totalRate > 0 ? random.nextInt(totalRate) : Integer.MAX_VALUE;
            for (int i = 0; i < availabilityRate.length; i++) {
                // The first bound strictly above the draw wins, so an entry whose rate adds
                // nothing to the running sum can never be selected.
                if (randomRate < availabilityRate[i]) {
                    selectedPlatform = availablePlatformList.get(i);
                    break;
                }
            }
        }
        // A miss leaves selectedPlatform null, which choosePlatform turns into a CONFIG_ERROR
        // failure.
        if (selectedPlatform == null) {
            Log.e("tag_valretix", "Random selection missed.");
        }
        // 挑选特定的广告展示
        choosePlatform(config.blockId, selectedPlatform, splashListener);
    }

    private static final long TIMEOUT_MS = 3000;

    private static final String PRIOR_AD_PREFIX = "__sp_prior_ad_";

    /**
     * Called from show only after all checks passed. The priority list takes precedence, and the
     * general list is used only when findPriorPlatform returns false.
     */
    private void loadSplash() {
        // 找到对应第三方广告块的内容
        AggregationConfigBean.AppBlockConfig thirdBlockConfig = findThirdBlock();

        if (thirdBlockConfig == null) {
            return;
        }
        // 开始查询优先平台的广告
        if (findPriorPlatform(thirdBlockConfig)) {
            return;
        }
        findGeneralPlatform(thirdBlockConfig);
    }
}
