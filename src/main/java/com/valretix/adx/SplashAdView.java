/*
 * Shows a full-screen splash image in a caller-supplied container, with a skip button that counts
 * down the ad's show time, and reports the ad's life cycle to a SplashAdListener. The constructor
 * checks its inputs and builds the views, which fires onAdsPresent and starts a CountDownTimer.
 * The timer running out, the skip button and a tap anywhere on the container's parent each lead to
 * listener calls. The host must forward onPause and onResume so that a dismissal falling during a
 * pause is delivered on return. For type-3 deep-link jumps, a local broadcast receiver waits for
 * the jump to end, and destroy stops the timer, drops the receiver and empties the container.
 */
package com.valretix.adx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valretix.ValretixAds;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.AdJumper;
import com.valretix.adutil.JumpListener;
import com.valretix.adutil.parser.AdData;
import com.valretix.common.utils.DisplayUtils;
import com.valretix.common.utils.Logger;
import com.valretix.listener.SplashAdListener;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class SplashAdView implements View.OnClickListener {
    private static final String TAG = "ValretixAds_SplashAdView";
    private ViewGroup container;
    private ImageView imageView;

    /**
     * Held weakly so this view does not keep the Activity alive; onClick skips the deep-link wait
     * once the Activity is gone.
     */
    private WeakReference<Activity> activityRef;
    private Context appContext;
    private AdData.AdInfo adInfo;
    private SplashAdListener listener;

    /**
     * Holds back the COMPLETED dismissal in onFinish while the host Activity is paused.
     */
    private boolean paused;
    /**
     * Becomes true only when the countdown runs out, not when the ad is skipped.
     */
    private boolean finished;
    /**
     * Marks that the end-of-countdown dismissal was already reported, so onResume does not report
     * it a second time.
     */
    private boolean dismissReported;
    /**
     * Time the countdown started, in milliseconds, used to measure how long the ad showed before a
     * skip.
     */
    private long startTime;

    /**
     * True while a type-3 deep-link jump is in progress; it holds back onFinish's dismissal until
     * the jump broadcast arrives.
     */
    private boolean jumping;

    private Bitmap bitmap;
    private TextView skipButton;
    private CountDownTimer countDownTimer;

    /**
     * Registered with LocalBroadcastManager to learn when a deep-link jump ends, so destroy must
     * unregister it.
     */
    private BroadcastReceiver resumeReceiver;

    /**
     * 构造一个SplashAdView
     *
     * @param activity  当前的Activity对象，用于上下文依赖
     * @param container 广告的容器
     * @param adInfo    广告信息，为空或展示时长为0时直接回调onAdsFailure
     * @param bitmap    广告图片，为空时直接回调onAdsFailure
     * @param listener  广告监听器
     */
    public SplashAdView(Activity activity, ViewGroup container, AdData.AdInfo adInfo, Bitmap bitmap, SplashAdListener listener) {
        // Each failed check below reports onAdsFailure and returns before any field but the two
        // contexts is set, so no view is built, the timer never starts and the other fields stay
        // null.
        appContext = activity.getApplicationContext();
        activityRef = new WeakReference<>(activity);
        if (adInfo == null) {
            if (listener != null) {
                listener.onAdsFailure(null, ValretixAdsError.INTERNAL_ERROR, "SplashAdView Adinfo is null");
            }
            return;
        }

        if (adInfo.getExtraInfo().getShowTime() == 0) {
            if (listener != null) {
                listener.onAdsFailure(null, ValretixAdsError.INTERNAL_ERROR, "SplashAdView Adinfo showTime is 0");
            }
            return;
        }

        if (bitmap == null) {
            if (listener != null) {
                listener.onAdsFailure(null, ValretixAdsError.INTERNAL_ERROR, "SplashAdView bitmap is null");
            }
            return;
        }

        this.adInfo = adInfo;
        this.bitmap = bitmap;
        this.container = container;
        this.listener = listener;
        initView(activityRef.get());
    }

    /**
     * True once the countdown has run out; skipping cancels the timer and leaves it false.
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * If the countdown ended while paused, the dismissal held back in onFinish is reported here as
     * SKIPPED. It is reported at most once.
     */
    public void onResume() {
        Logger.debug(TAG, "onResume");
        this.paused = false;
        if (this.finished && !this.dismissReported && this.listener != null) {
            this.dismissReported = true;
            this.listener.onAdsDismissed(null, ValretixAds.FinishState.SKIPPED);
        }
    }

    /**
     * The timer is not paused; if it ends before onResume, onFinish only sets finished and
     * onResume reports the dismissal.
     */
    public void onPause() {
        Logger.debug(TAG, "onPause");
        this.paused = true;
    }

    /**
     * Cancelling the timer means onFinish will not run after this, so the timer reports no further
     * dismissal.
     */
    public void destroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (resumeReceiver != null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(resumeReceiver);
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }
    }

    /**
     * Does nothing if the context is null. The container must have a ViewGroup parent, which is
     * cast below and becomes the click area.
     */
    private void initView(Context context) {

        if (context != null) {

            // 图片区域
            Logger.debug(TAG, "initView time-->" + System.currentTimeMillis());
            imageView = new ImageView(context);
            // FIT_XY stretches the bitmap to the container's size without keeping its aspect
            // ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageBitmap(bitmap);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(layoutParams);
            container.addView(imageView, layoutParams);

            // 跳过区域
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setColor(Color.parseColor("#33000000"));
            int radius = DisplayUtils.dpToPx(appContext, 3.0F);
            bgDrawable.setCornerRadius(radius);
            bgDrawable.setShape(GradientDrawable.RECTANGLE);

            int padding1 = DisplayUtils.dpToPx(appContext, 8.0F);
            int padding2 = DisplayUtils.dpToPx(appContext, 4.0F);
            skipButton = new TextView(context);
            // The framework ids android.R.id.progress and android.R.id.home are reused as tags so
            // onClick can tell the skip button from the ad area.
            skipButton.setId(android.R.id.progress);
            skipButton.setTextColor(Color.WHITE);
            skipButton.setGravity(Gravity.CENTER);
            skipButton.setPadding(padding1, padding2, padding1, padding2);
            // Starts at the full show time; onTick then counts it down.
            skipButton.setText(String.format(Locale.getDefault(), "跳过广告 %d", adInfo.getExtraInfo().getShowTime()));
            skipButton.setOnClickListener(this);

            if (Build.VERSION.SDK_INT >= 16) {
                skipButton.setBackground(bgDrawable);
            } else {
                skipButton.setBackgroundDrawable(bgDrawable);
            }

            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            // This rule only takes effect when the container is a RelativeLayout, placing the
            // button at the top right with 16dp margins.
            layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int dp16 = DisplayUtils.dpToPx(appContext, 16.0F);
            layoutParams2.setMargins(dp16, dp16, dp16, dp16);
            container.addView(skipButton, layoutParams2);

            // 父布局作为广告的点击区域
            ViewGroup rootView = (ViewGroup) container.getParent();
            Logger.debug(TAG, "childCount-->" + rootView.getChildCount());
            rootView.setId(android.R.id.home);
            rootView.setOnClickListener(this);
            rootView.setFocusable(true);
            rootView.setClickable(true);

            // 回调一下Listener
            if (listener != null) {
                // onAdsPresent is reported before the countdown starts.
                listener.onAdsPresent(null);
            }

            // 开始计时
            startCountDown();
        }
    }

    private void startCountDown() {
        startTime = System.currentTimeMillis();
        // The extra 50 ms keeps the label from starting one second low: onTick runs at once on
        // start, and for a show time of 5 the total is 5050 ms, so ticks show 5050/1000 = 5, then
        // 4, 3, 2, 1, while a bare 5000 ms minus a few elapsed ms would show 4 first.
        long totalTime = TimeUnit.SECONDS.toMillis(adInfo.getExtraInfo().getShowTime()) + 50;
        countDownTimer = new CountDownTimer(totalTime, TimeUnit.SECONDS.toMillis(1)) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.debug(TAG, "onTick-->" + millisUntilFinished);
                // Integer division floors the remaining time, so 3990 ms shows 3.
                int time = (int) (millisUntilFinished / 1000);
                skipButton.setText(String.format(Locale.getDefault(), "跳过广告 %d", time));
            }

            @Override
            public void onFinish() {
                // 结束计时
                finished = true;
                Logger.debug(TAG, "onFinish-->");
                if (SplashAdView.this.listener != null && !SplashAdView.this.paused && !SplashAdView.this.jumping) {
                    dismissReported = true;
                    SplashAdView.this.listener.onAdsDismissed(null, ValretixAds.FinishState.COMPLETED);
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.progress:
                // 点击了跳过按钮
                if (countDownTimer != null) {
                    // Cancelling stops onFinish from running, so this branch reports the dismissal
                    // itself and finished stays false.
                    countDownTimer.cancel();
                }

                long now = System.currentTimeMillis();
                // 回调skip
                if (listener != null) {
                    // Elapsed display time in milliseconds; a tap 2300 ms after the start reports
                    // 2300.
                    listener.onAdSkip(now - startTime);
                    // 回调关闭
                    listener.onAdsDismissed(null, ValretixAds.FinishState.SKIPPED);
                }
                break;

            case android.R.id.home:
                Logger.debug(TAG, "jumpType-->" + adInfo.getBasicInfo().getJumpType());
                // 跳转类型为3时，等待跳转结束的广播后再回调关闭
                if (activityRef != null
                        && activityRef.get() != null
                        && adInfo != null
                        && !TextUtils.isEmpty(adInfo.getBasicInfo().getDeepLink())
                        && 3 == adInfo.getBasicInfo().getJumpType()) {
                    // Only type 3 with a non-empty deep link waits for the jump; other ad clicks
                    // jump without changing how the dismissal is reported.
                    jumping = true;

                    // Any receiver from an earlier click is dropped first, so at most one is
                    // registered.
                    if (resumeReceiver != null) {
                        LocalBroadcastManager.getInstance(appContext).unregisterReceiver(resumeReceiver);
                    }
                    resumeReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            // Clearing jumping lets a later onFinish report normally; if the
                            // countdown already ended during the jump, COMPLETED is reported now.
                            jumping = false;
                            if (finished && listener != null) {
                                listener.onAdsDismissed(null, ValretixAds.FinishState.COMPLETED);
                            }
                        }
                    };
                    IntentFilter filter = new IntentFilter("action_jump_change");
                    LocalBroadcastManager.getInstance(appContext).registerReceiver(resumeReceiver, filter);
                }
                // The jump runs for every ad click, whether or not the deep-link wait was set up,
                // and the click is reported after it.
                AdJumper.getInstance().jumpWithListener(activityRef.get(), adInfo, adInfo.getSessionId(),
                        new JumpListener() {
                            @Override
                            public void onBrowserClose() {

                            }
                        });

                // 上报
                if (listener != null) {
                    listener.onAdsClick(null);
                }
                break;
        }
    }
}
