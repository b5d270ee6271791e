/*
 * Shows an InMobi native ad as a full-screen splash image. preload checks its arguments and parses
 * the placement id as a long. Then, on the UI thread, it initialises the SDK, starts loading and
 * reports ready. When loading succeeds, the listener reads the screenshots URL from the custom ad
 * content, downloads that image to a local file and passes the path to showImage. show creates the
 * ImageView in the host container and schedules a 5-second dismiss. The download and show can
 * finish in either order, so mPendingImagePath keeps a finished path until the view exists. All
 * posted work runs through one main-thread Handler.
 */
package com.valretix.platform.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.AdHttpHelper;
import com.valretix.adutil.network.AdStatReporter;
import com.valretix.adutil.network.DownloadListener;
import com.valretix.common.utils.CommonUtils;
import com.valretix.common.utils.Logger;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.inmobi.InMobiWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class InmobiSplash extends BaseSplashPlatform {

    private static final String TAG = "ValretixAds_" + InmobiSplash.class.getSimpleName();

    private Activity mActivity;
    private String mOurBlockId;
    /**
     * Set to 1 just before load(), 2 once load() returns, and 4 on any failure.
     */
    private int mStatusCode = 0;
    private SplashAdListener mSplashAdListener;
    private ImageView mImageView;
    private Handler mHandler;
    private ViewGroup mAdContainer;
    private String mAppKey;
    private InmobiNativeAdListener mInmobiSplashAdListener;
    /**
     * Numeric form of the placement id, because InMobiNative takes a long.
     */
    private long realBlockId;
    /**
     * Path of a downloaded image that arrived before show created the ImageView; show consumes it.
     */
    private String mPendingImagePath;
    /**
     * Records that a 5-second dismiss has been posted, so showImage's missing-file branch does not
     * post another.
     */
    private boolean mDismissScheduled;

    private InMobiNative mInMobiNative;

    public InmobiSplash(String namePrefix, String version, String ourBlockId, int platformPriceLevel) {
        super(namePrefix, version, ourBlockId, platformPriceLevel);
        mAppKey = "";
        mOurBlockId = "";
    }

    @Override
    public int getStatusCode(String blockId) {
        return mStatusCode;
    }

    @Override
    public void preload(Activity activity, String appKey, String appSecret, String blockId, String ourBlockId, SplashAdListener splashAdListener) {
        Logger.info(TAG, "InmobiSplash preload: [appKey=" + appKey + ",blockId=" + blockId + "]");
        mSplashAdListener = splashAdListener;
        // Normalised before validation so callbacks made from later steps carry a non-null id.
        mOurBlockId = ourBlockId == null ? "" : ourBlockId;

        if (activity == null) {
            Logger.warn(TAG, "The param activity is null.");
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT,
                    "The param activity can not be null.");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            Logger.warn(TAG, "The param appKey is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT,
                    "The param appKey can not be empty.");
            return;
        }
        if (TextUtils.isEmpty(blockId)) {
            Logger.warn(TAG, "The param blockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT,
                    "The param blockId is empty.");
            return;
        }
        if (TextUtils.isEmpty(ourBlockId)) {
            Logger.warn(TAG, "The param ourBlockId is empty.");
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT,
                    "The param ourBlockId is error.");
            return;
        }
        try {
            // A blockId such as "1234567890" becomes 1234567890L; "abc" throws and fails preload
            // with INVALID_ARGUMENT.
            realBlockId = Long.valueOf(blockId).longValue();
        } catch (NumberFormatException e) {
            mStatusCode = 4;
            Logger.error(TAG, "The param blockId is not be formatted.");
            callbackFailed(mSplashAdListener, ourBlockId, ValretixAdsError.INVALID_ARGUMENT,
                    "The param blockId is error.");
            e.printStackTrace();
            return;
        }

        mActivity = activity;
        mAppKey = appKey;
        // Bound to the main looper, so every posted task (dismiss timers, image display) runs on
        // the UI thread whichever thread posted it.
        mHandler = new Handler(Looper.getMainLooper());
        // Clears a path left by an earlier load, so show cannot display a stale image.
        mPendingImagePath = null;
        mSplashAdListener = splashAdListener;
        // Created once and reused by every later preload on this instance.
        if (mInmobiSplashAdListener == null) {
            mInmobiSplashAdListener = new InmobiNativeAdListener();
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InMobiWrapper.get().initInMobiSDK(mActivity, mAppKey);
                mInMobiNative = new InMobiNative(mActivity, realBlockId, mInmobiSplashAdListener);
                reportEvent("03");
                mStatusCode = 1;
                mInMobiNative.load();
                // Status 2 and onAdsReady are reported once load() returns, without waiting for
                // onAdLoadSucceeded; a later load failure still moves the status to 4.
                mStatusCode = 2;
                if (mSplashAdListener != null) {
                    mSplashAdListener.onAdsReady(mOurBlockId);
                }
            }
        });
    }

    private void reportEvent(String eventcode) {
        // Uses a fixed DSP id and version and attaches no block id.
        AdStatReporter.ReportEvent event = new AdStatReporter.ReportEvent()
                .setEventType(eventcode)
                .setDspId("Inmobi")
                .setDspVersion("7.1.1");
        AdStatReporter.getInstance().reportNativeExpress(event);
    }

    /**
     * The listener is passed in rather than read from the field; the status becomes 4 even if it
     * is null.
     */
    private void callbackFailed(SplashAdListener mCidBlockAdListener, String ourBlockId, ValretixAdsError adsError, String errorMsg) {
        mStatusCode = 4;
        if (mCidBlockAdListener != null) {
            mCidBlockAdListener.onAdsFailure(ourBlockId, adsError, errorMsg);
        }
    }

    @Override
    public void show(ViewGroup adContainer, String blockId, String ourBlockId) {
        Logger.info(TAG, "Inmobi_Splash show: " + mAppKey + " " + ourBlockId);
        // If the container is null this fails the ad, leaves mImageView unchanged and leaves
        // mAdContainer null, so showImage keeps deferring.
        initImageView(adContainer);
        // mHandler is null only when no preload has passed validation, and then no dismiss timer
        // is posted.
        if (mHandler != null) {
            // 先默认做一个5s后倒计时消失
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reportEvent("07");
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                    }
                }
            }, 5000);
            mDismissScheduled = true;
        }
        // Covers the case where the download finished first. The field is cleared before the call,
        // so a later show will not replay the same image, and showImage will not defer again
        // because the view now exists.
        if (mImageView != null && mPendingImagePath != null) {
            String pendingPath = mPendingImagePath;
            mPendingImagePath = null;
            showImage(pendingPath);
        }
    }

    @Override
    public void onPause() {
        if (mInMobiNative != null) {
            mInMobiNative.pause();
        }
    }

    @Override
    public void onResume() {
        if (mInMobiNative != null) {
            mInMobiNative.resume();
        }
    }

    /**
     * removeCallbacksAndMessages(null) also cancels any pending 5-second dismiss. The container is
     * emptied only when a native ad object exists.
     */
    @Override
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mInMobiNative != null) {
            if (mAdContainer != null) {
                mAdContainer.removeAllViews();
            }
            mInMobiNative.destroy();
            mInMobiNative = null;
        }
    }

    /**
     * The ImageView uses FIT_XY to stretch the bitmap over the whole MATCH_PARENT area, ignoring
     * aspect ratio.
     */
    private void initImageView(ViewGroup container) {
        if (container == null) {
            callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INVALID_ARGUMENT,
                    "InmobiSplash container is null");
            return;
        }
        mAdContainer = container;

        mImageView = new ImageView(mActivity);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        mImageView.setBackgroundColor(Color.TRANSPARENT);
        // A tap only asks InMobi to record the click and open the landing page; the host's
        // onAdsClick is only called from onUserWillLeaveApplication.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInMobiNative != null) {
                    mInMobiNative.reportAdClickAndOpenLandingPage();
                }
            }
        });
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(params);
        mAdContainer.addView(mImageView, params);
    }

    private void downloadImg(String imgUrl) {
        // An empty URL, as when the content has no "screenshots" object, fails the ad with
        // INTERNAL_ERROR.
        if (TextUtils.isEmpty(imgUrl) && mSplashAdListener != null) {
            callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi, " + "imgUrl is empty");
            return;
        }
        // Naming the file by the MD5 of the URL maps the same URL to the same path under
        // AD_SPLASH_ROOT_PATH.
        String fileName = CommonUtils.md5(imgUrl);
        final String localPath = ValretixAdsConfig.AD_SPLASH_ROOT_PATH + fileName;
        AdHttpHelper adHttpHelper = AdHttpHelper.getInstance();
        adHttpHelper.rangeDownload(imgUrl, localPath, new DownloadListener() {
            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onDownloadProcess(double percent, long totalLength) {

            }

            @Override
            public void onDownloadFailed(String errorMsg) {
                Logger.debug(TAG, "onDownloadFailed-->" + errorMsg);
                Logger.warn(TAG, "Inmobi download failed reason：" + errorMsg);
                callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi download failed reason：" + errorMsg);
            }

            @Override
            public void onDownloadCompleted() {
                Logger.debug(TAG, "OnDownloadCompleted");
                reportEvent("04");
                // The download callback may arrive off the main thread, and the ImageView may only
                // be touched on the UI thread, so the call is posted to mHandler when needed.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    showImage(localPath);
                } else {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            showImage(localPath);
                        }
                    });
                }
            }
        });

    }

    private void showImage(String imagePath) {
        if (TextUtils.isEmpty(imagePath) && mSplashAdListener != null) {
            callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi path is error");
            return;
        }
        // Defers the path when show has not yet created the view; show picks it up later.
        if (mImageView == null || mAdContainer == null) {
            mPendingImagePath = imagePath;
            return;
        }
        File file = new File(imagePath);
        // If the file is missing, no image is shown, and a dismiss is posted only when none is
        // already recorded.
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(imagePath);
                // decodeStream returns null for a file it cannot decode, which leaves the
                // ImageView empty.
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                mImageView.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi Path :" + imagePath
                        + " File not founds");
                return;
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsPresent(mOurBlockId);
            }
            reportEvent("14");
            reportEvent("05");
            // Passes the container as both the reused view and the parent, at its current pixel
            // width.
            mInMobiNative.getPrimaryViewOfWidth(mActivity, mAdContainer, mAdContainer, mAdContainer.getWidth());

        } else if (!mDismissScheduled) {
            mDismissScheduled = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mSplashAdListener != null) {
                        mSplashAdListener.onAdsDismissed(mOurBlockId, ValretixAds.FinishState.COMPLETED);
                    }
                }
            }, TimeUnit.SECONDS.toMillis(5));
        }
    }

    private class InmobiNativeAdListener implements InMobiNative.NativeAdListener {

        @Override
        public void onAdLoadSucceeded(@NonNull InMobiNative inMobiNative) {
            Logger.debug(TAG, "onAdLoadSucceeded: " + mOurBlockId);
            // The expected shape is {"screenshots":{"url":"..."}}. optString yields "" for a
            // missing key, which downloadImg then rejects.
            JSONObject jsonContent = inMobiNative.getCustomAdContent();
            if (jsonContent != null) {
                Logger.debug(TAG, "InMobiNative getAdContent： " + jsonContent.toString());
                JSONObject screenshotsJson = jsonContent.optJSONObject("screenshots");
                String url = screenshotsJson == null ? "" : screenshotsJson.optString("url");
                downloadImg(url);

            } else {
                // No failure is reported here, so the status stays 2 and only the timer from show
                // ends the splash.
                Logger.warn(TAG, "InMobi Splash Ad has not custom ad content.");
            }

        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiNative inMobiNative, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            Logger.debug(TAG, "onAdLoadFailed: " + inMobiAdRequestStatus.getMessage() + " " + inMobiAdRequestStatus.getStatusCode());
            // Status 4 is set here and again inside callbackFailed.
            mStatusCode = 4;
            callbackFailed(mSplashAdListener, mOurBlockId, ValretixAdsError.INTERNAL_ERROR, "Inmobi onAdLoadFailed");
        }

        @Override
        public void onAdClicked(@NonNull InMobiNative inMobiNative) {
            Logger.debug(TAG, "onAdClicked");
        }

        /**
         * The remaining callbacks need no action for a static image splash.
         */
        @Override
        public void onAdFullScreenDismissed(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

        }

        @Override
        public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

        }

        /**
         * Clicks are counted and reported from this callback. The handler in onAdClicked only logs.
         */
        @Override
        public void onUserWillLeaveApplication(InMobiNative inMobiNative) {
            Logger.debug(TAG, "onUserLeftApplication");
            reportEvent("06");
            if (mSplashAdListener != null) {
                mSplashAdListener.onAdsClick(mOurBlockId);
            }
        }

        @Override
        public void onAdImpressed(@NonNull InMobiNative inMobiNative) {

        }

        @Override
        public void onMediaPlaybackComplete(@NonNull InMobiNative inMobiNative) {

        }

        @Override
        public void onAdStatusChanged(@NonNull InMobiNative inMobiNative) {

        }

        @Override
        public void onUserSkippedMedia(@NonNull InMobiNative inMobiNative) {

        }
    }
}
