/*
 * Serves a GDT banner through the BaseBannerPlatform lifecycle. load checks the keys, sets the
 * loading status and builds a BannerView on the UI thread with a close button and an auto-refresh
 * interval taken from the extra parameters; GdtBannerListener maps SDK callbacks to statuses 11,
 * 12, 13 and 16 plus reported events. show attaches the view only at status 11, and unlike the
 * AdMob banner it leaves status 13 to the exposure callback.
 */
package com.valretix.platform.banner;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.valretix.common.utils.Logger;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.BannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;

import java.util.concurrent.TimeUnit;

public class GDTBanner extends BaseBannerPlatform {

    private static final String TAG = "ValretixAds_" + GDTBanner.class.getSimpleName();
    private BannerView mBannerView;

    public GDTBanner(String appKey, String appSecret, String blockId) {
        super(appKey, appSecret, blockId);
    }

    @Override
    public void load(@NonNull final Activity activity) {
        if (TextUtils.isEmpty(getThirdAppKey()) || TextUtils.isEmpty(getThirdBlockId())) {
            String errorMsg = "NullParams : [appKey=" + getThirdAppKey() + "thirdBlockId=" + getThirdBlockId() + "]";
            Logger.error(errorMsg);
            refreshLifeCycle(12, errorMsg);
            return;
        }
        reportEvent("03");
        refreshLifeCycle(10);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mBannerView = new BannerView(activity, ADSize.BANNER, getThirdAppKey(), getThirdBlockId());
                mBannerView.setRefresh(getRealInterval());
                // 设置广告轮播时的定时刷新时间间隔（不调用setRefresh即为不自动轮播），
                // 取值区间为[30, 120]，单位：秒
                mBannerView.setShowClose(true);
                // 是否在广告条上显示关闭按钮
                mBannerView.setADListener(new GdtBannerListener());
                mBannerView.loadAD();
            }
        });
    }

    private int getRealInterval() {
        // Converts milliseconds to whole seconds, then clamps: 45000 ms gives 45, 10000 ms gives
        // 10 raised to 30, 200000 ms gives 200 cut to 120.
        int realInterval = (int) TimeUnit.MILLISECONDS.toSeconds(getExtraParams().getRefreshInterval());
        if (realInterval < 30) {
            realInterval = 30;
        } else if (realInterval > 120) {
            realInterval = 120;
        }
        return realInterval;
    }

    @Override
    public void show(@NonNull final ViewGroup container, @NonNull final Activity activity) {
        // Only status 11, set by onADReceiv, allows showing; otherwise status 14 is dispatched
        // with a message.
        if (getStatus() != 11) {
            Logger.error(TAG, "AD is no ready, but call show()");
            refreshLifeCycle(14, "AD is no ready, but call show()");
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportEvent("14");
                container.setVisibility(View.VISIBLE);
                // Clearing first keeps one banner in the container.
                container.removeAllViews();
                container.addView(mBannerView);
            }
        });
    }

    @Override
    public String getDspName() {
        return "GDT";
    }

    @Override
    public String getDspVersion() {
        return "4.20.580";
    }

    private class GdtBannerListener implements BannerADListener {
        @Override
        public void onNoAD(AdError adError) {
            Logger.error(TAG, "onNoAd : errorCode=" + adError.getErrorCode() + ",msg=" + adError.getErrorMsg());
            // No message is passed, so the failure goes through the code-based dispatch; the SDK's
            // code and text are only logged.
            refreshLifeCycle(12);
        }

        @Override
        public void onADReceiv() {
            Logger.info(TAG, "onADReceiv");
            reportEvent("04");
            refreshLifeCycle(11);
        }

        @Override
        public void onADExposure() {
            Logger.info(TAG, "onADExposure");
            reportEvent("05");
            // Status 13 is set here, when the SDK reports exposure, not in show.
            refreshLifeCycle(13);
        }

        @Override
        public void onADClosed() {
            Logger.info(TAG, "onADClosed");
            reportEvent("07");
            // Close is reported as event 07 and status 16; the view is not removed from its
            // container here.
            refreshLifeCycle(16);
        }

        @Override
        public void onADClicked() {
            Logger.info(TAG, "onADClicked");
            reportEvent("06");
            // Event 06, then code 15 through reportClick with no status change.
            reportClick();
        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADOpenOverlay() {

        }

        @Override
        public void onADCloseOverlay() {

        }
    }
}
