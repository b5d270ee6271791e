/*
 * Adapts a native ad SDK to the splash ad platform contract and renders the ad through an HTML
 * splash template. preload checks its arguments and reads the display time and template URL from
 * the JSON app secret. It then starts two independent jobs: an ad load through AdxNativeSdk and a
 * template zip fetch, which reuses a zip already on disk or downloads it. Whichever job finishes
 * second sets the ready state and calls onAdsReady, because the html and ad flags are shared under
 * the instance lock. show then draws the ad with SplashNativeView on the UI thread and relays its
 * events to the caller's listener and the stat reporter.
 */
package com.valretix.platform.splashnative;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.NativeAdCache;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.adutil.parser.NativeAdBean;
import com.valretix.adutil.parser.NativeAdBeanPro;
import com.valretix.adutil.utils.AppUtils;
import com.valretix.adx.AdxNativeSdk;
import com.valretix.common.utils.Logger;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.tasks.RGBAverageTask;
import com.valretix.listener.InterstitialAdEventListener;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.core.LogMsgConstants;
import com.valretix.platform.splash.BaseSplashPlatform;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.AggregationConfigManager;

/**
 * Each instance tracks one ad at a time, so a single status code and a single pair of beans answer
 * for every request key.
 */
public class Valretix_YSSplash extends BaseSplashPlatform {

    public static final String NAME = "Valretix_YS";
    public static final String CLASS_NAME = "com.valretix.platform.splashnative.Valretix_YSSplash";
    private static final String TAG = "ValretixAds_" + Valretix_YSSplash.class.getSimpleName();
    public static final String VERSION = "4.4.2";

    private Activity mActivity;
    private SplashAdListener mSplashAdListener;
    private AdxNativeSdk mAdxAdNativeSDK; //第三方sdk的实例
    private NativeAdBean mNativeAdBean; //包装自有标准的bean
    private NativeAdBeanPro mNativeAdBeanPro; //sdk返回的bean
    /**
     * Written from the calling thread, the SDK callbacks, the color thread and the download
     * listener, and read back by getStatusCode.
     */
    private int mStatusCode = 0; // 开屏原生广告状态码(0-未初始化,1-加载中,2-缓存就绪,3-呈现中,4-加载失败)
    private String mOurBlockId = ""; // 自有广告位id
    private String mBlockId = ""; // 第三方广告位id
    private String mTime = ""; //时间
    private String mHtmlUrl = ""; //自定义开屏样式地址
    private String mHtmlPath = ""; //自定义开屏样式本地路径
    private String mScore = ""; //广告评分
    private String mAction = ""; //行动
    /**
     * Set once the template zip is present; nothing in this class clears it, so a later reload
     * only waits for a new ad.
     */
    private boolean html = false; //暂存加载html状态
    /**
     * Cleared at the start of each load and set once the ad bean is complete, colors included or
     * not.
     */
    private boolean ad = false; //暂存加载原生广告的状态


    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    public Valretix_YSSplash(String sspconfig, String appKey, String blockId, int timeout) {
        super(sspconfig, appKey, blockId, timeout);
    }


    @Override
    public void preload(Activity activity, String appKey, String appSecret, String blockId, String requestKey, SplashAdListener splashAdListener) {
        // Each failed check sets status 4 and reports through the listener that was passed in,
        // because mSplashAdListener is only stored after every check passes.
        if (activity == null) {
            mStatusCode = 4;
            String notifyMsg = LogMsgConstants.getParameterEmptyLogger("activity");
            Logger.error(TAG, notifyMsg);
            if (splashAdListener != null) {
                splashAdListener.onAdsFailure(requestKey, ValretixAdsError.ACTIVITY_ERROR, "Activity is null.");
            }
            return;
        }
        // Stored before the appKey check, so a call rejected later still replaces the activity
        // from any earlier call.
        mActivity = activity;
        if (TextUtils.isEmpty(appKey)) {
            mStatusCode = 4;
            String notifyMsg = LogMsgConstants.getParameterEmptyLogger("appKey");
            Logger.error(TAG, notifyMsg);
            if (splashAdListener != null) {
                splashAdListener.onAdsFailure(requestKey, ValretixAdsError.INVALID_ARGUMENT, "App key is empty.");
            }
            return;
        }

        if (TextUtils.isEmpty(blockId)) {
            mStatusCode = 4;
            String notifyMsg = LogMsgConstants.getParameterEmptyLogger("blockId");
            Logger.error(TAG, notifyMsg);
            if (splashAdListener != null) {
                splashAdListener.onAdsFailure(requestKey, ValretixAdsError.INVALID_ARGUMENT, "Third-party blockId is empty.");
            }
            return;
        }

        // Stored before the secret is checked, because onCacheReady later reads the cache under
        // this id.
        mBlockId = blockId;

        try {
            if (TextUtils.isEmpty(appSecret)) {
                mStatusCode = 4;
                String notifyMsg = LogMsgConstants.getParameterEmptyLogger("appSecret");
                Logger.error(TAG, notifyMsg);
                if (splashAdListener != null) {
                    splashAdListener.onAdsFailure(requestKey, ValretixAdsError.INVALID_ARGUMENT, "App secret is empty.");
                }
                return;

            }
            // the app secret carries the splash template configuration as JSON
            JSONObject jsonObject = new JSONObject(appSecret);

            // getString throws JSONException when either key is missing, so a secret without
            // "time" or "htmlUrl" ends in the JSON failure branch below, not in the empty-URL
            // check.
            mTime = jsonObject.getString("time");
            mHtmlUrl = jsonObject.getString("htmlUrl");

            if (TextUtils.isEmpty(mHtmlUrl)) {
                mStatusCode = 4;
                String notifyMsg = LogMsgConstants.getParameterEmptyLogger("htmlUrl");
                Logger.error(TAG, notifyMsg);
                if (splashAdListener != null) {
                    splashAdListener.onAdsFailure(requestKey, ValretixAdsError.INVALID_ARGUMENT, "Html url is empty.");
                }
                return;
            }
        } catch (JSONException e) {
            mStatusCode = 4;
            String notifyMsg = "Failed to parse \"appSecret\" as a JSONObject. " + "Exception is " + e.getMessage();
            Logger.error(TAG, notifyMsg);
            e.printStackTrace();
            if (splashAdListener != null) {
                splashAdListener.onAdsFailure(requestKey, ValretixAdsError.INTERNAL_ERROR, "JSON syntax error.");
            }
            return;
        }
        // The request key becomes the id used in every later callback and stat report, until show
        // replaces it.
        mOurBlockId = requestKey;
        mSplashAdListener = splashAdListener;
        Logger.info(TAG, "Valretix_YSSplash preload: "+appKey+" "+blockId+" "+requestKey);
        // The ad load starts before the template fetch, but the two callbacks can arrive in either
        // order, so readiness is settled in the two synchronized methods.
        performLoadAd(activity, appKey,blockId);
        obtainSplashHtmlTemplate();
    }

    /**
     * 初始化sdk，加载原生广告
     */
    private void performLoadAd(Activity activity, String appKey,String blockId) {
        // Status 1 (loading) or 2 (ready) makes a repeated preload a no-op for the ad, although
        // obtainSplashHtmlTemplate still runs after it returns.
        if (mStatusCode == 1 || mStatusCode == 2) {
            Logger.debug(TAG, "Third-party ads are being loaded or have been loaded.");
            return;
        }
        ad = false;
        // The SDK object and its listener are created once and reused; later loads only call
        // load() again.
        if (mAdxAdNativeSDK == null) {
            mAdxAdNativeSDK = new AdxNativeSdk();
            mAdxAdNativeSDK.init(activity, appKey, blockId, new InterstitialAdEventListener() {
                @Override
                public void onAdShow(String s, String s1) {
                    Logger.debug(TAG, "onAdShow");
                }

                @Override
                public void onAdClick(String s) {
                    Logger.debug(TAG, "onAdClick");
                }

                @Override
                public void onAdClose(String s) {
                    Logger.debug(TAG, "onAdClose");
                }

                @Override
                public void onAdFailed(String blockId, ValretixAdsError valretixAdsError, String s) {
                    Logger.debug(TAG, "onAdFailed:" + s);
                    mStatusCode = 4;
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdsFailure(mOurBlockId, valretixAdsError, s);
                    }
                }

                @Override
                public void onCacheReady(String s) {
                    // The ready ad is read from the shared cache under the third-party block id
                    // and the "Valretix" key, not from the callback argument.
                    mNativeAdBeanPro = NativeAdCache.getInstance().get(mBlockId, "Valretix");

                    // 第三方没有就绪广告
                    if (mNativeAdBeanPro == null) {
                        mStatusCode = 4;
                        if (mSplashAdListener != null) {
                            mSplashAdListener.onAdsFailure(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "No ad in cache.");
                        }
                        return;
                    }
                    Logger.debug(TAG, "onCacheReady:" + mNativeAdBeanPro);
                    // The wrapper bean is reused across loads, so fields this method does not set
                    // keep their values from an earlier ad.
                    if (mNativeAdBean == null) {
                        mNativeAdBean = new NativeAdBean();
                    }
                    mNativeAdBean.sourceType = NAME;//sourcetype
                    mNativeAdBean.desc = mNativeAdBeanPro.desc;//desc
                    mNativeAdBean.iconUrl = mNativeAdBeanPro.iconUrl;//iconUrl
                    // Only the first image URL is copied to the wrapper bean.
                    mNativeAdBean.imageUrl = mNativeAdBeanPro.imageUrl.get(0);//imageUrls
                    mNativeAdBean.title = mNativeAdBeanPro.title;//title
                    mScore = String.valueOf(mNativeAdBeanPro.score);//广告评分
                    mAction = mNativeAdBeanPro.actionText;//广告点击行为

                    // The app icon, name and description are filled in only when the aggregation
                    // config for id 4 and its global section both exist; otherwise they keep their
                    // previous values.
                    AggregationConfigBean.RealConfig config = AggregationConfigManager.getInstance().getConfig(4);
                    if (config != null && config.globalConfig != null) {
                        mNativeAdBean.appIcon = config.globalConfig.icon;
                        mNativeAdBean.appName = config.globalConfig.appName;
                        mNativeAdBean.appDesc = config.globalConfig.appDesc;
                    }
                    // The icon URL is passed to decodeFile as a local file path, and the bitmap
                    // that results goes to the color task.
                    Bitmap bitmap = BitmapFactory.decodeFile(mNativeAdBean.iconUrl);
                    // The average color is worked out on a new thread, and both outcomes call
                    // invokeCacheReadyIfHtmlOk, so a failure only leaves the red, green and blue
                    // fields unchanged and never blocks readiness.
                    new Thread(new RGBAverageTask(bitmap, new RGBAverageTask.Callback() {
                        @Override
                        public void onSuccess(int r, int g, int b, int colorValue) {
                            Logger.verbose(TAG, "The average color was calculated successfully, (r, g, b) -> " + "(" + r + ", " + g + ", " + b + ").");
                            mNativeAdBean.red = r;
                            mNativeAdBean.green = g;
                            mNativeAdBean.blue = b;
                            invokeCacheReadyIfHtmlOk(mNativeAdBean);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Logger.warn(TAG, "Failed to calculate the average color, error msg is " + errorMessage);
                            invokeCacheReadyIfHtmlOk(mNativeAdBean);
                        }
                    })).start();

                }
            });
            mAdxAdNativeSDK.load();
        } else {
            mAdxAdNativeSDK.load();
        }
        // Set after load() returns, which marks this instance as loading for the guard at the top.
        mStatusCode = 1;

        // Reported once per load attempt, whether the SDK object was new or reused.
        reportEvent("03");
    }

    @Override
    public void show(ViewGroup container, String ours, String requestKey) {
        Logger.info(TAG, "Valretix_YSSplash show: "+requestKey);
        // show can be called with a new request key, and every later report and callback uses it.
        mOurBlockId = requestKey;
        mNativeAdBean.ourBlockId = mOurBlockId;
        reportEvent("14");
        // The view is built on the UI thread only while the activity is alive; a finishing
        // activity skips it with no callback.
        if (!mActivity.isFinishing()) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SplashNativeView native1 = new SplashNativeView();
                    // The template path, display time, score and action text all come from the
                    // preload and load steps, so show depends on both having finished.
                    native1.showSplash(mActivity, container, mNativeAdBean, mHtmlPath, mTime, mScore, mAction, new SplashAdListener() {
                        @Override
                        public void onAdSkip(long skipTime) {

                            //上报广告跳过事件
                            AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                                    .setEventType("16")
                                    .setDspId(NAME)
                                    .setDspVersion(VERSION)
                                    .setBlockId(mOurBlockId)
                                    .setUsedTime((int) skipTime);
                            // The skip report carries the elapsed skip time, cast to int, as its
                            // used time.
                            AdStatReporter.getInstance().reportNativeExpress(reportEvent);

                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdSkip(skipTime);
                            }
                        }

                        @Override
                        public void onAdsReady(String blockId) {

                        }

                        @Override
                        public void onAdsPresent(String blockId) {
                            // Status 3 marks the ad as shown, and the SDK's own exposure report
                            // runs next to our "05" report.
                            mStatusCode = 3;
                            reportEvent("05");
                            //第三方sdk的渲染上报
                            if (mAdxAdNativeSDK != null) {
                                mAdxAdNativeSDK.reportExposure(mNativeAdBeanPro);
                            }
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsPresent(blockId);
                            }
                        }

                        @Override
                        public void onAdsClick(String blockId) {
                            reportEvent("06");
                            //第三方sdk的点击上报
                            if (mAdxAdNativeSDK != null) {
                                mAdxAdNativeSDK.clickAdFromActivity(mActivity, mNativeAdBeanPro);
                            }
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsClick(blockId);
                            }
                            // After a click the splash closes itself unless the ad's jump type is
                            // 3. Any exception while reading the ad info also closes it, so a
                            // failed lookup never leaves the splash open.
                            try {
                                if (mAdxAdNativeSDK != null) {
                                    AdData.AdInfo adInfo = mAdxAdNativeSDK.getAdInfo(mNativeAdBeanPro.adId);
                                    //到落地页自动关闭
                                    if (adInfo != null && adInfo.getBasicInfo().getJumpType() != 3) {
                                        onAdsDismissed(blockId, ValretixAds.FinishState.COMPLETED);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                onAdsDismissed(blockId, ValretixAds.FinishState.COMPLETED);
                            }

                        }

                        @Override
                        public void onAdsDismissed(String blockId, ValretixAds.FinishState finishState) {
                            // Tells the SDK the ad is closed before telling the caller, then
                            // reports "07".
                            if (mAdxAdNativeSDK != null) {
                                mAdxAdNativeSDK.closeAd(mNativeAdBeanPro);
                            }
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsDismissed(blockId, finishState);
                            }
                            reportEvent("07");
                        }

                        @Override
                        public void onAdsFailure(String blockId, ValretixAdsError error, String message) {
                            mStatusCode = 4;
                            if (mSplashAdListener != null) {
                                mSplashAdListener.onAdsFailure(blockId, error, message);
                            }
                        }

                    });
                }
            });
        }
    }

    @Override
    public int getStatusCode(String oursBlockId) {
        return mStatusCode;
    }



    @Override
    public void onDestory() {
        // After this call show would fail on the null activity, and the next preload has to build
        // a new SDK object.
        mActivity = null;
        if (mAdxAdNativeSDK != null) {
            mAdxAdNativeSDK = null;
        }
    }

    /**
     * 上报事件
     *
     * @param eventType 广告事件类型
     */
    private void reportEvent(String eventType) {
        // Tagged with this adapter's name, version and the current mOurBlockId, so events reported
        // before and after show carry whichever id was current at the time.
        AdStatReporter.ReportEvent reportEvent = new AdStatReporter.ReportEvent()
                .setEventType(eventType)
                .setDspId(NAME)
                .setDspVersion(VERSION)
                .setBlockId(mOurBlockId);
        AdStatReporter.getInstance().reportNativeExpress(reportEvent);
    }

    /**
     * 当Html5格式的模板资源下载完成时，会调用此方法，若在此调用时广告资源已请求到，则回调缓存就绪的监听器。
     */
    private synchronized void invokeCacheReadyIfAdOk() {
        html = true;
        // The zip is unpacked under the lock each time this runs, including when an existing zip
        // is reused.
        AppUtils.unzipAd(mHtmlUrl);
        if (ad) {
            mStatusCode = 2;

            reportEvent("04");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }
    }

    /**
     * 当云API接口调用成功且有广告填充时，会调用此方法。若在此调用时Html5格式的模板资源已经下载完成，
     * 则回调缓存就绪的监听器
     */
    private synchronized void invokeCacheReadyIfHtmlOk(NativeAdBean nativeAdItem) {
        ad = true;
        // The bean passed in is stored as the one show will render.
        mNativeAdBean = nativeAdItem;
        if (html) {
            mStatusCode = 2;

            reportEvent("04");

            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsReady(mOurBlockId);
            }
        }
    }

    /**
     * 获取开屏原生广告模板
     */
    private void obtainSplashHtmlTemplate() {

        // The zip path and template directory come from the last part of the URL. If getFileName
        // gives "tpl.zip" and getFileNameWithoutExtension gives "tpl", the zip is saved as the
        // root path plus "tpl.zip" and the view loads the root path plus "tpl".
        String zipAdPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileName(mHtmlUrl);
        File adZip = new File(zipAdPath);

        mHtmlPath = ValretixAdsConfig.AD_HTML_ROOT_PATH + AppUtils.getFileNameWithoutExtension(mHtmlUrl);

        // An existing zip counts as downloaded; its contents are not checked, so a partial file
        // left on disk is used as is.
        if (adZip.exists()) {
            invokeCacheReadyIfAdOk();
        } else {
            AdHttpHelper.getInstance().rangeDownload(mHtmlUrl, zipAdPath, new DownloadListener() {
                @Override
                public void onDownloadStarted() {

                }

                @Override
                public void onDownloadProcess(double progress, long sum) {

                }

                @Override
                public void onDownloadCompleted() {
                    invokeCacheReadyIfAdOk();
                }

                @Override
                public void onDownloadFailed(String errorMsg) {
                    // A download failure fails the whole splash with status 4, even if the ad has
                    // already loaded.
                    mStatusCode = 4;
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdsFailure(mOurBlockId, ValretixAdsError.INTERNAL_ERROR, errorMsg);
                    }
                }
            });
        }
    }
}
