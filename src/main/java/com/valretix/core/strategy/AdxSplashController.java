/*
 * Fetches, caches and shows one splash ad from an ad-exchange response. The constructor wraps the
 * caller's listener so that show, click, skip and dismiss events also fire tracking URLs and
 * reports. It also arms a 3-second check that fails the ad if onConfigLoaded has not received a
 * non-empty config by then. onConfigLoaded takes the first ad entry, arms a wait-time check and
 * starts downloadImage. The download callback calls showAd, which checks the jump target, the
 * cached file and the image orientation before building a SplashAdView on the main thread; resume,
 * pause and destroy forward to that view once it exists.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.adutil.network.ReportHelper;
import com.valretix.adutil.parser.AdData;
import com.valretix.adx.SplashAdView;
import com.valretix.common.utils.BitmapUtils;
import com.valretix.common.utils.DeviceUtils;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.ScreenUtils;
import com.valretix.listener.SplashAdListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Adx闪屏
 */
public class AdxSplashController {
    /**
     * Tag passed to every Logger call in this class.
     */
    private static final String DEFAULT_TAG = "";

    /**
     * Application context used for screen metrics, install checks and bitmap decoding, so these
     * steps never read the activity reference.
     */
    private Context mAppContext;
    /**
     * Re-checked for null and isFinishing before each timer is armed and before the view is built,
     * since the activity may be gone by the time a download completes.
     */
    private WeakReference<Activity> mActivityRef;
    private WeakReference<ViewGroup> mContainerRef;
    private String mBlockId;
    /**
     * Internal listener built in the constructor; every failure, dismissal and SplashAdView event
     * in this class goes through it, and it forwards to the caller's listener after its own
     * reporting.
     */
    private SplashAdListener mListener;
    private Handler mMainHandler;

    /**
     * Stays null until showAd's main-thread runnable builds it, so resume, pause and destroy do
     * nothing before an ad is shown.
     */
    private SplashAdView mAdxPlatform;

    /**
     * 原始的Adx请求配置
     */
    private AdData.AdInfo mAdInfo;

    /**
     * Set only by onConfigLoaded for a non-empty config; the constructor's 3-second check reads
     * it.
     */
    private boolean configParsed;
    /**
     * Set on the main thread just before the SplashAdView is built; the wait-time checks report
     * failure while it is still false.
     */
    private boolean localBitmapReady;
    /**
     * Maps an image URL to its local file while that download runs, so a second downloadImage for
     * the same URL returns early; both download callbacks clear it.
     */
    private Map<String, String> mImageUrlToLocalPath;

    /**
     * Needs a non-null activity, because the application context is read from it at once; the
     * 3-second timer is armed only if the activity is alive at construction.
     */
    public AdxSplashController(final Activity activity, final ViewGroup container, String blockId,
                               final SplashAdListener outterListener) {
        mAppContext = activity.getApplicationContext();
        mImageUrlToLocalPath = new HashMap<>();
        mBlockId = blockId;
        mActivityRef = new WeakReference<>(activity);
        mContainerRef = new WeakReference<>(container);
        mMainHandler = new Handler(Looper.getMainLooper());
        mListener = new SplashAdListener() {
            @Override
            public void onAdsReady(String blockId) {
            }

            // Each show URL is requested through NetworkManager, then a report is sent, and only
            // then is the caller told; mAdInfo must already have been set by onConfigLoaded.
            @Override
            public void onAdsPresent(String s) {
                // 上报展示监控连接
                if (mAdInfo.getEventTraking().getShowUrls() != null && !mAdInfo.getEventTraking().getShowUrls().isEmpty()) {
                    for (String url : mAdInfo.getEventTraking().getShowUrls()) {
                        NetworkManager.getInstance().reportUrl(url);
                    }
                }
                ReportHelper.report(mAdInfo, mBlockId, "");
                if (outterListener != null) {
                    outterListener.onAdsPresent(s);
                }
            }

            @Override
            public void onAdsClick(String s) {
                // Click handling follows the show path: every click URL is fired, a report is
                // sent, then the caller is told.
                Logger.d(DEFAULT_TAG, "onAdClicked");
                // 上报广告点击检测链接
                if (mAdInfo.getEventTraking().getClickUrls() != null && !mAdInfo.getEventTraking().getClickUrls().isEmpty()) {
                    for (String url : mAdInfo.getEventTraking().getClickUrls()) {
                        NetworkManager.getInstance().reportUrl(url);
                    }
                }
                ReportHelper.report(mAdInfo, mBlockId, "");
                if (outterListener != null) {
                    outterListener.onAdsClick(s);
                }
            }

            @Override
            public void onAdSkip(long userTime) {
                Logger.d(DEFAULT_TAG, "userTime-->" + userTime);
                // The skip time is narrowed to int and stored as the session flag so that the
                // report sent next carries it.
                mAdInfo.setSessionFlag((int)userTime);
                ReportHelper.report(mAdInfo, mBlockId, "");
                if (outterListener != null) {
                    outterListener.onAdSkip(userTime);
                }
            }

            @Override
            public void onAdsDismissed(String s, ValretixAds.FinishState finishState) {
                Logger.d(DEFAULT_TAG, "onAdDismissed");
                // Reported before forwarding, with whatever finish state the view supplied.
                ReportHelper.report(mAdInfo, mBlockId, "");
                if (outterListener != null) {
                    outterListener.onAdsDismissed(s, finishState);
                }
            }

            @Override
            public void onAdsFailure(String s, ValretixAdsError error, String msg) {
                // Failures are forwarded unchanged and send no report.
                if (outterListener != null) {
                    outterListener.onAdsFailure(s, error, msg);
                }
            }
        };
        if (mActivityRef != null && mActivityRef.get() != null && !mActivityRef.get().isFinishing()) {
            Logger.d(DEFAULT_TAG, "Adx splash ads get config waiting time --> 3s");
            // Fires once after 3000 ms on the main looper; if no non-empty config has arrived by
            // then, failure is reported with INTERNAL_ERROR. The tick is logged either way.
            mMainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!configParsed && mListener != null) {
                        mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads get config timeout.");
                    }
                    Logger.d(DEFAULT_TAG, "Adx splash ads get config ticked.");
                }
            }, 3 * 1000);
        }
    }

    public void resume() {
        if (mAdxPlatform != null) {
            mAdxPlatform.onResume();
        }
    }

    public void pause() {
        if (mAdxPlatform != null) {
            mAdxPlatform.onPause();
        }
    }

    /**
     * The view reference is cleared afterwards, so later resume or pause calls are no-ops.
     */
    public void destroy() {
        if (mAdxPlatform != null) {
            mAdxPlatform.destroy();
            mAdxPlatform = null;
        }
    }

    /***
     *根据返回结果处理业务逻辑
     */
    public void onConfigLoaded(Map<String, Object> config) {
        // A null or empty config ends the ad as dismissed with ERROR rather than as a failure;
        // configParsed stays false, so the 3-second check will still report failure when it fires.
        if (config == null || config.isEmpty()) {
            mListener.onAdsDismissed(mBlockId, ValretixAds.FinishState.ERROR);
        } else {
            configParsed = true;
            // Expects an AdData under the key "AdData" with at least one ad entry; only the first
            // entry is used.
            AdData data = (AdData) config.get("AdData");
            mAdInfo = data.getAdInfos().get(0);
            if (mActivityRef != null && mActivityRef.get() != null && !mActivityRef.get().isFinishing()) {
                Logger.d(DEFAULT_TAG, "Adx splash ads parse config waiting time --> " + mAdInfo.getExtraInfo().getWaitTime());
                // Wait time is in seconds: a wait time of 5 gives TimeUnit.SECONDS.toMillis(5) =
                // 5000 ms, after which failure is reported if no bitmap is ready yet.
                mMainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!localBitmapReady) {
                            mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads parse config timeout.");
                        }
                        Logger.d(DEFAULT_TAG, "Adx splash ads parse config ticked");
                    }
                }, TimeUnit.SECONDS.toMillis(mAdInfo.getExtraInfo().getWaitTime()));
            }
            // The download starts even if the activity is gone; showAd checks the activity again
            // before building the view.
            downloadImage(mAdInfo);
        }
    }

//**************************************Download ad resource线程资源 start****************************************//
    private boolean mDownloading;

    /**
     * 下载广告图片资源,完成后展示广告
     * @param adInfo 服务器返回的广告对象
     */
    private void downloadImage(final AdData.AdInfo adInfo) {
        Logger.d(DEFAULT_TAG, "Adx splash ads download resource, current thread name --> " +
                Thread.currentThread().getName());
        if (adInfo != null) {
            // 请求完Adx数据以后,上报一次监播
            ReportHelper.report(adInfo, mBlockId, "");
            // Only the first image URL is used; showAd reads the same index again to rebuild the
            // local path.
            String imgUrl = adInfo.getExtraInfo().getImgUrls().get(0);
            if (TextUtils.isEmpty(imgUrl)) {
                mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "imgUrl is empty");
                return;
            }
            String fileName = null;
            try {
                // The file name is everything after the last slash, so ".../ad/pic.jpg" gives
                // "pic.jpg". A URL ending in "/" gives an empty name and the failure below. With
                // no slash, lastIndexOf is -1, so the whole string is kept.
                fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(fileName)) {
                mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "img fileName is empty");
                return;
            }
            // A matching entry means a download for this URL is already running, so this call
            // returns without any callback.
            if (mImageUrlToLocalPath.containsKey(imgUrl)) {
                Logger.d(DEFAULT_TAG, "imgUrl is exist");
                return;
            } else {
                // Creates the cache directory if it is missing; the result of mkdirs is not
                // checked here.
                File file = new File(ValretixAdsConfig.AD_SPLASH_ROOT_PATH);
                if (!file.exists()) {
                    file.mkdirs();
                }
                // This path must match what buildLocalPath returns for the same URL, since showAd
                // finds the file only through that method.
                String localPath = ValretixAdsConfig.AD_SPLASH_ROOT_PATH + fileName;
                // Recorded before the download starts so that a repeat call made meanwhile is
                // caught by the check above.
                mImageUrlToLocalPath.put(imgUrl, localPath);
                AdHttpHelper.getInstance().rangeDownload(imgUrl, localPath, new DownloadListener() {
                    @Override
                    public void onDownloadStarted() {
                        // While true, showAd returns at once.
                        mDownloading = true;
                    }

                    @Override
                    public void onDownloadProcess(double percent, long fileSize) {
                    }

                    @Override
                    public void onDownloadCompleted() {
                        // Cleared before showAd, which would otherwise stop at its mDownloading
                        // check.
                        mDownloading = false;
                        // Clearing the map lets a later call download the same URL again.
                        mImageUrlToLocalPath.clear();
                        ReportHelper.report(adInfo, mBlockId, ""); //上报资源下载监播
                        showAd(adInfo);
                    }

                    @Override
                    public void onDownloadFailed(String errorInfo) {
                        // Failure also clears the in-flight state so a retry can start, then
                        // reports INTERNAL_ERROR with the download's error text.
                        mDownloading = false;
                        mImageUrlToLocalPath.clear();
                        if (mListener != null) {
                            mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads " +
                                    "download ad resource failed: " + errorInfo);
                        }
                    }
                });
            }
        } else {
            // A null ad entry is treated as a dismissal with ERROR, not as a failure.
            mListener.onAdsDismissed(mBlockId, ValretixAds.FinishState.ERROR);
            return;
        }
    }
//**************************************Download ad resource线程资源 end****************************************//

    /**
     * 桥接展示自己的广告时赋值给第三方SDK的Listener
     *
     * @param adInfo 服务器返回的广告对象
     */
    private void showAd(final AdData.AdInfo adInfo) {
        if(adInfo == null){
            if (mListener != null) {
                mListener.onAdsDismissed(mBlockId,ValretixAds.FinishState.ERROR);
            }
            return;
        }
        // Returns silently while a download is marked in progress; the completion callback clears
        // the flag before calling here.
        if (mDownloading) {
            return;
        }
        Logger.d(DEFAULT_TAG, "chosePlatformAndShow waitTime-->" + adInfo.getExtraInfo().getWaitTime());
        // A further wait-time timer, the same length as onConfigLoaded's; it is armed before the
        // checks below, so it runs even when one of them returns early.
        mMainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!localBitmapReady) {
                    if (mListener != null) {
                        mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "SplashAd show getTimeOut");
                    }
                }
                Logger.d(DEFAULT_TAG, "chosePlatformAndShow ticked");
            }
        }, TimeUnit.SECONDS.toMillis(adInfo.getExtraInfo().getWaitTime()));
        // 校验点击事件类型以及目标APP的检测
        if (adInfo.getBasicInfo() != null) {
            // For jump type 0 or 7 with no deep link, the ad is dropped with a failure when its
            // target package is already installed; a non-empty deep link or any other jump type
            // skips this check.
            if (0 == adInfo.getBasicInfo().getJumpType() || 7 == adInfo.getBasicInfo().getJumpType()) {
                String deepLink = adInfo.getBasicInfo().getDeepLink();
                if (TextUtils.isEmpty(deepLink)) {
                    String packageName = adInfo.getBasicInfo().getPackageName();
                    boolean installed = DeviceUtils.isAppInstalled(mAppContext, packageName);
                    if (installed) {
                        Logger.i(DEFAULT_TAG, "The app[packageName=" + packageName + "] is installed.");
                        if (mListener != null) {
                            mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "This app " + packageName + " is installed.");
                        }
                        return;
                    }
                } else {
                    Logger.v(DEFAULT_TAG, "The deep link is not null, it is " + deepLink);
                }
            } else {
                Logger.v(DEFAULT_TAG, "The jump type is " + adInfo.getBasicInfo().getJumpType() + ", not be " +
                        "JUMP_TYPE_SLIENT_DOWNLOAD or JUMP_TYPE_NOTIFICATION.");
            }
        } else {
            Logger.w(DEFAULT_TAG, "AdData.BasicInfo is null.");
        }

        // The path is rebuilt from the URL rather than read from mImageUrlToLocalPath, which the
        // download callback has already cleared.
        String localPath = buildLocalPath(adInfo.getExtraInfo().getImgUrls().get(0));
        if (TextUtils.isEmpty(localPath)) {
            Logger.i(DEFAULT_TAG, "Adx splash ads local cache is invalid.");
            if (mListener != null) {
                mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads local cache is invalid.");
            }
            return;
        }
        File imgFile = new File(localPath);
        // A name that resolves but has no file behind it fails the same way as an empty path.
        if (!imgFile.exists()) {
            Logger.i(DEFAULT_TAG, "Adx splash ads local cache is invalid.");
            if (mListener != null) {
                mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads local cache is invalid.");
            }
            return;
        }
        // 校验图片尺寸
        if (!validateImageSize(imgFile)) {
            return;
        }
        // 获取屏幕尺寸
        int deviceWidth = ScreenUtils.getScreenWidth(mAppContext);
        int deviceHeight = ScreenUtils.getScreenHeight(mAppContext);
        Logger.d(DEFAULT_TAG, "The screen size is [" + deviceWidth + ", " + deviceHeight + "].");
        // Decodes at screen width and a height scaled by 1080/1280: on a 1080x1920 screen the
        // target is 1080 by 1920 * 1080 / 1280 = 1620.
        final Bitmap splashImage = BitmapUtils.decodeBitmap(localPath, deviceWidth, (int) (deviceHeight * 1080.0f / 1280.0f));

        // Activity已不可用时不展示
        if (mActivityRef == null || mActivityRef.get() == null || mActivityRef.get().isFinishing()) {
            // Returns with no callback; the pending wait-time timer then reports failure.
            return;
        }
        // Posted so the view is built on the main looper whichever thread called showAd;
        // localBitmapReady is set first so that pending timers see success.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                localBitmapReady = true;
                // Passes mAdInfo, which holds the same entry as adInfo when the call came through
                // onConfigLoaded.
                mAdxPlatform = new SplashAdView(mActivityRef.get(), mContainerRef.get(),
                        mAdInfo, splashImage, mListener);
            }
        });
    }

    /**
     * Reports its own failure before returning false, so the caller only has to stop.
     */
    private boolean validateImageSize(final File imgFile) {
        final int[] validSize = BitmapUtils.getImageSize(imgFile.getAbsolutePath());
        final int viewWidth = validSize[0];
        final int viewHeight = validSize[1];
        Logger.d(DEFAULT_TAG, "Adx splash ad image size [" + viewWidth + ", " + viewHeight + "].");
        // A width or height of -1 from getImageSize is treated as a damaged file, which is deleted
        // so that a later attempt downloads it again.
        if (-1 == viewWidth || -1 == viewHeight) {
            // 删除这个受损的缓存文件
            imgFile.delete();
            Logger.i(DEFAULT_TAG, "Adx splash ads local image file is damaged.");
            if (mListener != null) {
                mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "Adx splash ads local image file is damaged.");
            }
            return false;
        }
        // 图片方向需与屏幕方向一致
        if (ScreenUtils.isPortrait(mAppContext)) {
            if (viewHeight < viewWidth) {
                Logger.i(DEFAULT_TAG, "The screen is portrait but imageHeight < imageWidth.");
                if (mListener != null) {
                    mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "The screen is portrait but imageHeight < imageWidth.");
                }
                return false;
            }
        } else {
            if (viewWidth < viewHeight) {
                Logger.i(DEFAULT_TAG, "The screen is landscape but imageWidth < imageHeight");
                if (mListener != null) {
                    mListener.onAdsFailure(mBlockId, ValretixAdsError.INTERNAL_ERROR, "The screen is landscape but imageWidth < imageHeight");
                }
                return false;
            }
        }
        return true;
    }

    /**
     * 生成本地缓存本次广告的绝对地址
     * @return 本地绝对地址
     */
    private String buildLocalPath(String imgUrl) {
        // Returns null for an empty URL or an empty file name, using the same naming rule as
        // downloadImage.
        String result = null;
        if (TextUtils.isEmpty(imgUrl)) {
            return result;
        }
        String fileName = null;
        try {
            fileName = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(fileName)) {
            return result;
        }
        result = ValretixAdsConfig.AD_SPLASH_ROOT_PATH + fileName;
        return result;
    }

}
