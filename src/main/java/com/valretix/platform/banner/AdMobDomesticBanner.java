/*
 * Serves an AdMob banner through the BaseBannerPlatform lifecycle. load checks the keys, reports
 * and sets the loading status, then on the UI thread initialises the Mobile Ads SDK once per
 * process and starts an AdView request; AdMobListener turns the result into status 11 or 12. show
 * attaches the view only when status is 11, replacing whatever the container held, and reports the
 * display. Opening the ad overlay is counted as a click.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.common.utils.Logger;

public class AdMobDomesticBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_" + AdMobDomesticBanner.class.getSimpleName();
    private AdView mAdView;
    /**
     * Kept from the last accepted show so the UI-thread runnable can reach it.
     */
    private ViewGroup mContainer;

    public AdMobDomesticBanner(String appKey, String appSecret, String blockId) {
        super(appKey, appSecret, blockId);
    }

    @Override
    public void load(@NonNull final Activity activity) {
        // A missing key or block id fails at once with status 12 and a message, without touching
        // the SDK.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String errorMsg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            Logger.error(errorMsg);
            refreshLifeCycle(12, errorMsg);
            return;
        }
        reportEvent("03");
        refreshLifeCycle(10);
        // AdView creation and loading run on the UI thread, so load itself can be called from any
        // thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Static flag shared by every instance, so initialize runs only with the app key
                // of the first banner that loads.
                if (!ValretixAdsConfig.isAdmodInitAppKey) {
                    ValretixAdsConfig.isAdmodInitAppKey = true;
                    MobileAds.initialize(activity, getThirdAppKey());
                }
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView = new AdView(activity);
                mAdView.setAdSize(AdSize.BANNER);
                mAdView.setAdUnitId(getThirdBlockId());
                mAdView.setAdListener(new AdMobListener());
                mAdView.loadAd(adRequest);
            }
        });
    }

    @Override
    public void show(@NonNull final ViewGroup container, @NonNull final Activity activity) {
        // mAdView is set only inside load's runnable, so the null check covers a show that arrives
        // before that runnable ran.
        if (getStatus() == 11 && mAdView != null) {
            mContainer = container;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reportEvent("14");
                    // Removing earlier children keeps exactly one banner in the container.
                    mContainer.removeAllViews();
                    mContainer.setVisibility(View.VISIBLE);
                    mContainer.addView(mAdView);
                    reportEvent("05");
                    refreshLifeCycle(13);
                }
            });
        } else {
            Logger.error(TAG, "AD is no ready, but call show");
            // No message is given, so status 14 goes through the code-based dispatch.
            refreshLifeCycle(14);
        }
    }

    @Override
    public String getDspName() {
        return "AdMob";
    }

    @Override
    public String getDspVersion() {
        return "11.0.0";
    }

    private class AdMobListener extends AdListener {
        @Override
        public void onAdLoaded() {
            // Code to be executed when an ad finishes loading.
            super.onAdLoaded();
            Logger.debug(TAG, "onAdLoaded");
            reportEvent("04");
            refreshLifeCycle(11);
        }

        /**
         * <p>ERROR_CODE_INTERNAL_ERROR―内部错误；</p>
         * <p>ERROR_CODE_INVALID_REQUEST—无效的广告请求；</p>
         * <p>ERROR_CODE_NETWORK_ERROR—网络错误。这将出现在，例如，在连接失败、SSL错误或HTTP错误由于网络连接的中断。</p>
         *
         * @param errorCode
         */
        @Override
        public void onAdFailedToLoad(int errorCode) {
            // Code to be executed when an ad request fails.
            super.onAdFailedToLoad(errorCode);
            // Codes outside the four cases keep this initial value; being non-null, it still sends
            // status 12 through the message-based dispatch.
            String message = "";
            switch (errorCode) {
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    message = "Internal error.";
                    break;
                case AdRequest.ERROR_CODE_INVALID_REQUEST:
                    message = "Invalid request.";
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    message = "Network error.";
                    break;
                case AdRequest.ERROR_CODE_NO_FILL:
                    message = "No fill.";
                    break;
            }
            Logger.error(TAG, "onAdFailedToLoad --> " + message);
            refreshLifeCycle(12, message);
        }

        @Override
        public void onAdOpened() {
            // Code to be executed when an ad opens an overlay that
            // covers the screen; counted as a click.
            super.onAdOpened();
            Logger.debug(TAG, "onAdOpened");
            Logger.debug(TAG, "onAdClicked");
            // Counted as a click: event 06, then reportClick dispatches code 15 without changing
            // the stored status.
            reportEvent("06");
            reportClick();
        }

        @Override
        public void onAdClosed() {
            // Code to be executed when the user has done something
            // that will close the ad, such as tapping on the X.
            super.onAdClosed();
            Logger.debug(TAG, "onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            // Code to be executed when when the user has left the app.
            super.onAdLeftApplication();
            Logger.debug(TAG, "onAdLeftApplication");
        }
    }
}
