/*
 * Shows a full-screen splash ad in an activity container and removes itself when the countdown
 * ends, the skip label is tapped or the ad is tapped. With no cached ad it requests a fetch and
 * leaves at once. Otherwise it shows the cached bitmap, starts SplashCountdownTask ticking, and
 * swaps in a new bitmap when a load event arrives.
 */
package com.kwai.sogame.combus.launch;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwai.chat.components.appbiz.click.ClickThrottle;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.SplashScreenAdsManager;
import com.kwai.sogame.combus.advertisement.event.SplashScreenAdLoadedEvent;
import com.kwai.sogame.combus.advertisement.data.SplashScreenAdInfo;
import com.kwai.sogame.combus.jump.JumpLauncher;
import com.kwai.sogame.combus.ui.base.BaseFragment;
import com.kwai.sogame.combus.ui.base.BaseFragmentActivity;
import com.kwai.chat.components.statistics.StatisticsReporter;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc: 开屏广告
 */

public class SplashAdFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "SplashAdFragment";

    private ImageView adImageView;
    /**
     * SplashCountdownTask writes the remaining seconds into this label on each tick.
     */
    TextView skipView;

    private SplashScreenAdInfo adInfo;

    /**
     * Ad length in whole seconds; the label shows countdown minus elapsedSeconds.
     */
    long countdown = 0;
    int elapsedSeconds = 0;

    /**
     * A single instance is reposted for every tick.
     */
    Runnable countdownRunnable = new SplashCountdownTask(this);

    public static SplashAdFragment show(BaseFragmentActivity activity, int containerId) {
        SplashAdFragment adFragment = new SplashAdFragment();
        activity.addFragmentWithoutBackStack(adFragment, containerId, TAG, true);
        return adFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash_ad, container, false);
    }

    @Override
    public void initViews() {
        skipView = (TextView) findViewSafe(R.id.tv_skip);
        adImageView = (ImageView) findViewSafe(R.id.iv_ad);
        skipView.setOnClickListener(this);
        adImageView.setOnClickListener(this);

        // The subscription lasts until onDestroyView, so a load event can replace the image while
        // the ad is showing.
        EventBusUtils.register(this);

        adInfo = SplashScreenAdsManager.getInstance().getSplashAdInfo();
        // With no cached ad, a fetch is requested and the fragment removes itself straight away,
        // without sending a show report.
        if (adInfo == null) {
            SplashScreenAdsManager.getInstance().fetchSplashAd();
            skipAd();
        } else {
            adImageView.setImageBitmap(SplashScreenAdsManager.getInstance().getAdBitmap());
            showAdInfo(adInfo);
            reportAction(1);
        }
    }

    @Override
    public void onDestroyView() {
        // After recycling, this view no longer holds the bitmap, so it cannot draw a recycled one.
        recycleAdBitmap();
        SplashScreenAdsManager.getInstance().updateShownInfoAndClean();
        EventBusUtils.unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_skip) {
            skipAd();
            reportAction(3);
        } else if (v.getId() == R.id.iv_ad) {
            // A rapid repeat tap is ignored completely: no jump, no skip and no report.
            if (ClickThrottle.isRapidClick()) {
                return;
            }

            if (adInfo != null) {
                // A failed parse or jump is only logged; the ad is still skipped and reported as
                // action 2.
                try {
                    JumpLauncher.getInstance().start(Uri.parse(adInfo.getLinkUrl()));
                } catch (Exception e) {
                    Logger.error(TAG, e.getMessage());
                }
            }

            skipAd();
            reportAction(2);
        }
    }

    @Override
    public boolean handleBackPress() {
        // Back is always consumed, so the ad leaves only through skipAd.
        return true;
    }

    final void skipAd() {
        // With no attached activity nothing happens; otherwise fullscreen is cleared and the
        // fragment fades out.
        if (getBaseActivity() != null) {
            getBaseActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getBaseActivity().removeFragmentWithAnimation(TAG, 0, R.anim.anim_alpha_exit);
        }
    }

    private void recycleAdBitmap() {
        Drawable drawable = adImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            // A null or already recycled bitmap is left alone. The view is cleared before recycle
            // so it never points at a freed bitmap.
            if (bitmap != null && !bitmap.isRecycled()) {
                adImageView.setImageBitmap(null);
                bitmap.recycle();
            }
        }
    }

    private void showAdInfo(SplashScreenAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        // The countdown arrives in milliseconds and is cut to whole seconds, so 3500 becomes 3;
        // the first tick follows 995 ms later.
        countdown = adInfo.getCountdown() / 1000;

        skipView.setText(getString(R.string.skip_ad_count_down, countdown));

        postDelayedSafely(countdownRunnable, 995);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SplashScreenAdLoadedEvent event) {
        Logger.info("SplashScreenAdsManager event");
        if (adImageView != null) {
            adImageView.setImageBitmap(SplashScreenAdsManager.getInstance().getAdBitmap());
        }
    }

    private void reportAction(int action) {
        Map<String, String> param = new HashMap<>();
        param.put("action", String.valueOf(action));
        // The actions sent are 1 when shown, 2 when the ad is tapped and 3 when skip is tapped.
        StatisticsReporter.report("HOME_PAGE_AD", param);
    }
}
