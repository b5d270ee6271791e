/*
 * Adapts a Toutiao SDK banner ad to the BaseBannerPlatform contract. load checks the third-party
 * app key and block id, then requests one banner on the UI thread and keeps the result in
 * mTTBannerAd, signalling progress through refreshLifeCycle. show must come after a successful
 * load: it checks getStatus() against 11, the code passed to refreshLifeCycle on load success, and
 * needs the stored ad. It then attaches the click, impression and dislike listeners and places the
 * banner view in the caller's container.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.valretix.common.utils.AppInfoUtils;
import com.valretix.common.utils.Logger;
import com.valretix.platform.toutiao.ToutiaoManagerHolder;

/**
 * 头条 Banner Platform
 **/
public class ToutiaoBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_" + ToutiaoBanner.class.getSimpleName();

    /**
     * 默认广告宽高
     */
    private static final int DEFAULT_WIDTH = 640;
    /**
     * Pixel size sent to the SDK via setImageAcceptedSize; the view placed on screen is sized
     * separately in show as 320x50 dp.
     */
    private static final int DEFAULT_HEIGHT = 100;

    private TTAdManager mTTAdManager;
    private TTAdNative mTTAdNative;
    /**
     * Null until onBannerAdLoad stores an ad; a later onError leaves an earlier ad in place.
     */
    private TTBannerAd mTTBannerAd;

    /**
     * Reset to false by each show, so the "05" event and status 13 fire only on the first onAdShow
     * of that show.
     */
    private boolean isShow = false;

    public ToutiaoBanner(String sspId, String blockId, String extraJson) {
        super(sspId, blockId, extraJson);
    }

    /**
     * 广告加载的代码在 UI 线程中调用
     */
    @Override
    public void load(@NonNull final Activity activity) {
        // Both ids are required; on failure status 12 is recorded with the message and no event or
        // SDK request is made.
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String nullParams = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            Logger.e(nullParams);
            refreshLifeCycle(12, nullParams);
            return;
        }

        // Recorded before the asynchronous request, so they happen even when the SDK later reports
        // an error.
        reportEvent("03");
        refreshLifeCycle(10);

        // The application context is used for the manager and channel lookup, while createAdNative
        // gets the Activity itself.
        final Context appContext = activity.getApplicationContext();
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {

                // 创建 manager 和 adNative
                String appChannel = AppInfoUtils.getAppChannel(appContext);
                String appId = getThirdAppKey();
                mTTAdManager = ToutiaoManagerHolder.getInstance(appId, appChannel, appContext);
                // A new TTAdNative is created on every load call.
                mTTAdNative = mTTAdManager.createAdNative(activity);

                // 生成广告请求参数
                AdSlot adSlot = new AdSlot.Builder().setCodeId(getThirdBlockId())
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setImageAcceptedSize(DEFAULT_WIDTH, DEFAULT_HEIGHT)
                        .setUserID("user123")
                        .build();

                //请求广告
                mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {

                    @Override
                    public void onError(int code, String message) {
                        // The code's own log ties 40018 to a package name mismatch; it adds a hint
                        // under a separate tag and still falls through to the generic error path.
                        if (code == 40018) {
                            Log.e("tag_valretix", "Toutiao: The package names do not match." + message);
                        }
                        Logger.e(TAG, "onError, errorCode " + code + ", msg " + message);
                        refreshLifeCycle(12, message);
                    }

                    @Override
                    public void onBannerAdLoad(TTBannerAd ad) {
                        Logger.d(TAG, "onBannerAdLoad");
                        // The ad is stored before status 11 is set, so a show that checks both
                        // sees a consistent state.
                        mTTBannerAd = ad;
                        reportEvent("04");
                        refreshLifeCycle(11);
                    }
                });
            }
        });
    }

    /**
     * 轮播时间间隔，范围30-120
     */
    private int getRealInterval() {
        // Clamped to 30..120, e.g. 10 becomes 30, 200 becomes 120 and 60 stays 60.
        int interval = getExtraParams().getInterval();
        if (interval < 30) {
            interval = 30;
        } else if (interval > 120) {
            interval = 120;
        }
        return interval;
    }

    /**
     * 显示广告的代码在 UI 线程中调用
     */
    @Override
    public void show(@NonNull final ViewGroup container, @NonNull final Activity activity) {
        // Rejected with status 14 and no "14" event, leaving the container untouched.
        if (getStatus() != 11 || mTTBannerAd == null) {
            String logger = "AD is no ready, but call show";
            Logger.e(TAG, logger);
            refreshLifeCycle(14, logger);
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View bannerView = mTTBannerAd.getBannerView();
                // The ad can be loaded yet return no view; this also yields status 14.
                if (bannerView == null) {
                    String logger = "AD is ready, but view is null";
                    Logger.e(TAG, logger);
                    refreshLifeCycle(14, logger);
                    return;
                }

                reportEvent("14");

                // Reset here, not in load, so each show call can count one new impression.
                isShow = false;
                //设置轮播的时间间隔，范围30-120
                mTTBannerAd.setSlideIntervalTime(getRealInterval());
                //设置广告互动监听回调
                mTTBannerAd.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        Logger.d(TAG, "onAdClicked, type is " + type);
                        // Unlike impressions, every click reports both the internal event and
                        // reportClick.
                        reportEvent("06");
                        // 第三方平台上报点击
                        reportClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        Logger.d(TAG, "onAdShow, type is " + type);
                        if (!isShow) {
                            reportEvent("05");
                            isShow = true;
                            refreshLifeCycle(13);
                        }
                    }
                });

                //设置 Dislike 弹窗
                mTTBannerAd.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        Logger.d(TAG, "close : " + value);
                        reportEvent("07");
                        // Removes every child of the container, not only the banner.
                        container.removeAllViews(); // 把Banner移除
                        refreshLifeCycle(16);
                    }

                    @Override
                    public void onCancel() {
                        Logger.d(TAG, "onCancel");
                    }
                });

                // 设置 View 布局
                bannerView.setLayoutParams(new ViewGroup.LayoutParams(
                        dp2px(activity, 320), dp2px(activity, 50)));

                // Clearing first keeps repeated show calls from stacking banners, and the
                // container is made visible in case it was hidden.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
                container.addView(bannerView);
            }
        });
    }

    /**
     * Adding 0.5 before the int cast rounds to nearest, e.g. density 2.625 gives 50*2.625+0.5 =
     * 131.75, so 131 px, and 320 dp gives 840 px.
     */
    private int dp2px(Context context, float dpVal) {
        return (int) (dpVal * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return DSP的名字
     */
    @Override
    public String getDspName() {
        return "Toutiao";
    }

    /**
     * @return DSP的版本号
     */
    @Override
    public String getDspVersion() {
        // A fixed literal, not read from the SDK at runtime.
        return "1.9.7.0";
    }

}
