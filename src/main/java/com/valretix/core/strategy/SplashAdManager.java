/*
 * Runs the splash ad flow for a host activity through one shared instance. init checks network
 * permission and connectivity. loadSplash then records the activity, builds the internal listener,
 * empties the cache directory, adds a transparent full-size container, and races a 3-second timer
 * against the aggregation config request. Whichever of the timer and the config callbacks takes
 * the manager's lock first decides the outcome: the config path hands the real config to a
 * SplashAdLoader, and the timer path reports failure. The host's lifecycle calls drive the
 * resumed, stopped and finishState fields, which decide when a dismissal reaches the caller's
 * listener.
 */
package com.valretix.core.strategy;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.core.AggregationConfigManager;
import app.core.SplashLoader;

import com.valretix.IValretixAdsListener;
import com.valretix.ValretixAds;
import com.valretix.ValretixAdsConfig;
import com.valretix.ValretixAdsError;
import com.valretix.adutil.network.NetworkManager;
import com.valretix.common.utils.Logger;
import com.valretix.common.utils.NetworkUtil;
import com.valretix.core.RequestCallback;
import com.valretix.core.app.ActivityHolder;
import com.valretix.core.app.PermissionChecker;
import com.valretix.core.bean.AggregationConfigBean;
import com.valretix.core.helper.TimeoutCountDownTimer;
import com.valretix.listener.SplashAdListener;
import com.valretix.platform.splash.BaseSplashPlatform;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SplashAdManager {

    private static final String TAG = "" + SplashAdManager.class.getSimpleName();
    /** 拉取Splash配置的超时时间(毫秒) */
    public static final long SPLASH_TIMEOUT_MS = 3000L;
    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialization makes that creation happen once.
     */
    private static class SingletonHolder {
        static final SplashAdManager INSTANCE = new SplashAdManager();
    }
    public static SplashAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Replaced on each init by setActivity, so callbacks from a run always see the most recently
     * bound activity.
     */
    private WeakReference<Activity> activityRef;
    private WeakReference<ViewGroup> containerRef;
    /**
     * Starts true and onDestroy sets it back to true; onPause clears it. While it is false,
     * dismissals are stored in finishState instead of being forwarded.
     */
    private boolean resumed = true;
    /**
     * Set by onStop and cleared by onDestroy; together with resumed being false, it marks a return
     * from the background that onResume treats as a dismissal.
     */
    private boolean stopped = false;
    private SplashAdLoader platformStrategy;
    private String blockId;
    /**
     * Nothing in this class clears it, so the "15" event goes out at most once for this instance.
     */
    private boolean statReported;
    private IValretixAdsListener adsListener;
    private SplashAdListener splashListener;
    /**
     * Full-size child added into the host container; the platform draws into it, and onDestroy
     * empties it.
     */
    private ViewGroup splashContainer;
    private TimeoutCountDownTimer timeoutTimer;
    // 本次Splash展示的结束状态
    private ValretixAds.FinishState finishState;

    /*--------------------------------拉取配置出现的意外情况-------------------------------*/
    private AtomicBoolean configLoaded = new AtomicBoolean(false);
    /**
     * Together with configLoaded, decides the race between the timeout and the config request;
     * startTimers resets both, and the callbacks read and write them under the manager's lock.
     */
    private AtomicBoolean configTimedOut = new AtomicBoolean(false);

    private Handler mainHandler;
    public SplashAdManager() {
        // Main-looper handler, so the countdown timer is created on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each call rebinds the activity, container, block id and listener. The failures here go
     * straight to the caller's listener with INITIALIZE_FAILED, not through splashListener.
     */
    public void init(Activity activity, ViewGroup container, String spaceId, final IValretixAdsListener adsListener) {

        Logger.d(TAG, "Platform list : " + SplashLoader.getInstance().getSupported());
        setActivity(activity);
        setContainer(container);
        this.blockId = spaceId;
        this.adsListener = adsListener;

        // 优先校验权限
        if (PermissionChecker.hasNetworkStatePermission(activity)) {
            if (NetworkUtil.isNetworkAvailable(activity)) {
                loadSplash(activity, spaceId, adsListener);
            } else {
                Log.e("", "Network disconnect!");
                Logger.w(TAG, "Network disconnect!");
                if (adsListener != null) {
                    adsListener.onAdsFailure(spaceId, ValretixAdsError.INITIALIZE_FAILED, "Network disconnect!");
                }
            }
        } else {
            Log.e("", "No ACCESS_NETWORK_STATE permission!");
            Logger.i(TAG, "No ACCESS_NETWORK_STATE permission!");
            if (adsListener != null) {
                adsListener.onAdsFailure(spaceId, ValretixAdsError.INITIALIZE_FAILED, "No ACCESS_NETWORK_STATE permission!");
            }
        }
    }

    /**
     * 清空Activity的弱引用对象,重新创建Activity的弱引用
     * @param activity 需要绑定的Activity
     */
    private void setActivity(Activity activity) {
        // The old reference is cleared before the new one replaces it.
        if (activityRef != null) {
            activityRef.clear();
        }
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 清空容器的弱引用对象,重新创建容器的弱引用
     * @param container 需要绑定的容器
     */
    private void setContainer(ViewGroup container) {
        if (containerRef != null) {
            containerRef.clear();
        }
        containerRef = new WeakReference<>(container);
    }

    private void loadSplash(final Activity activity, final String spaceId, final IValretixAdsListener adsListener) {
        // The order matters: splashListener must exist before the timers start, because the
        // timeout and config-error paths call it, and the container must exist before the config
        // arrives, because startSplash passes it on.
        dropActivityRecord(activity);
        // 创建对平台的广告监听
        createAdListener();
        // 准备广告缓存的文件夹
        if (prepareCacheDir()) {
            // 创建需要显示Splash广告的容器
            createContainer();
            // 启动拉取Splash配置超时的定时器并拉取配置
            startTimers();
            // Sent after the config request has started.
            reportShown();
        } else {
            // 缓存目录不可用, Splash广告无法生效
            Logger.w(TAG, "Splash file path have error because it may has not " +
                    "WRITE_EXTERNAL_STORAGE permission.");
            // Reached when the cache directory could not be created or an exception occurred while
            // preparing it.
            if (adsListener != null) {
                adsListener.onAdsFailure(
                        spaceId, ValretixAdsError.INITIALIZE_FAILED, "Splash file path have error because " +
                                "it may has not WRITE_EXTERNAL_STORAGE permission.");
            }
        }
    }
//------------------------------------SplashAd工具方法 start------------------------------

    /**
     * 记录当前Activity是否位于栈顶,并将其交给ActivityHolder
     * @param activity 当前Activity
     */
    private void dropActivityRecord(Activity activity) {
        // Only logs the result; nothing else depends on it.
        Logger.w(TAG, "" + isTopActivity(activity));
        ActivityHolder.getInstance().setActivity(activity);
    }

    /**
     * 校验当前的Activity是否位于栈顶
     * @param activity 需要校验的Activity
     * @return 顶部则返回TRUE
     */
    private boolean isTopActivity(Activity activity) {
        ActivityManager topLevel = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isTop = false;
        if (topLevel != null) {
            // getRunningTasks(1) asks for the single front task, and its top activity string is
            // compared with this activity's class name.
            List<ActivityManager.RunningTaskInfo> infoList = topLevel.getRunningTasks(1);
            String currentTopActivity = null;
            if (infoList != null) {
                currentTopActivity = infoList.get(0).topActivity.toString();
            }
            if (currentTopActivity != null) {
                isTop = currentTopActivity.equals(activity.getComponentName().getClassName());
            }
        }
        return isTop;
    }

    private void createAdListener() {
        // Bridges platform events to the caller's listener, translating skip into a dismissal and
        // holding back dismissals while the host is not resumed.
        splashListener = new SplashAdListener() {
            @Override
            public void onAdsReady(String ourBlockId) {
                Logger.v(TAG, "" + ourBlockId);
            }

            @Override
            public void onAdsPresent(String ourBlockId) {
                Logger.v(TAG, "" + ourBlockId);
                if (adsListener != null) {
                    adsListener.onAdsPresent(ourBlockId);
                }
            }

            @Override
            public void onAdSkip(long userTime) {
                Logger.v(TAG, "" + userTime);
                if (adsListener != null) {
                    // A skip reaches the caller as a dismissal with SKIPPED and the manager's
                    // block id.
                    adsListener.onAdsDismissed(blockId, ValretixAds.FinishState.SKIPPED);
                }
            }

            @Override
            public void onAdsClick(String ourBlockId) {
                Logger.v(TAG, "" + ourBlockId);
                if (adsListener != null) {
                    adsListener.onAdsClick(ourBlockId);
                }
            }

            @Override
            public void onAdsDismissed(String ourBlockId, ValretixAds.FinishState finishState) {
                Logger.d(TAG, "The splash view will be dismissed. " + resumed);
                Logger.d(TAG, "onAdsDismissed FinishState:" + finishState);
                // Stored before the check, so that if the host is paused, onResume can deliver
                // this state later.
                SplashAdManager.this.finishState = finishState;
                if (resumed && isActivityAlive()) {
                    Logger.v(TAG, "Real onAdsDismissed");
                    if (adsListener != null) {
                        adsListener.onAdsDismissed(blockId, finishState);
                    }
                }
            }

            @Override
            public void onAdsFailure(String ourBlockId, ValretixAdsError error, String errorMsg) {
                Logger.i(TAG, "onAdsFailure [ourBlockId=" + ourBlockId + ",error=" + error +
                        "] msg:" + errorMsg);
                // Clearing the state means a later onResume dismisses only in the
                // stopped-and-not-resumed case, and then with SKIPPED.
                SplashAdManager.this.finishState = null;
                if (isActivityAlive()) {
                    if (adsListener != null) {
                        // Every failure is passed on as INTERNAL_ERROR with the manager's block
                        // id, whatever error the source gave; the timeout's CONFIG_ERROR also
                        // arrives as INTERNAL_ERROR.
                        adsListener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR, errorMsg);
                    }
                }
            }
        };
    }

    private void reportShown() {
        if (!statReported) {
            reportEvent("15");
            statReported = true;
        }
    }

    private void reportEvent (String code) {
        // Each event carries only the current block id and the given code.
        NetworkManager.NetworkEvent networkEvent = new NetworkManager.NetworkEvent().setBlockId(blockId).setEventType(code);
        NetworkManager.getInstance().sendEvent(networkEvent);
    }

    /**
     * For an existing directory, each direct child is deleted on every call and the result is
     * true. For a new directory, the result is whatever mkdirs returned, and any exception gives
     * false.
     */
    private static boolean prepareCacheDir() {
        boolean result = false;
        try {
            File filePath = new File(ValretixAdsConfig.AD_SPLASH_ROOT_PATH);
            if (!filePath.exists()) {
                result = filePath.mkdirs();
            } else {// 每次初始化都清理缓存
                File[] fs = filePath.listFiles();
                if (fs != null) {
                    for (File f : fs) {
                        if (f.exists()) {
                            f.delete();
                        }
                    }
                }
                result = true;
            }
        } catch (Exception e) {
            Logger.w(TAG, "Failed to create splash AD cache directory. errorMsg=" + e);
        }
        return result;
    }

    private boolean isActivityAlive() {
        // The API-level test is part of the same conjunction, so the result is true only on API 17
        // or later, for an activity that is referenced, not finishing and not destroyed.
        return activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing() &&
                (Build.VERSION.SDK_INT >= 17 && !activityRef.get().isDestroyed());
    }

    /**
     * 创建展示Slash广告的容器,并在父布局中展示
     */
    private void createContainer() {
        // If the activity or the container is gone, splashContainer keeps its previous value,
        // which is null after onDestroy, and startSplash passes that on.
        Activity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            if (containerRef.get() != null) {
                splashContainer = new RelativeLayout(activity);
                splashContainer.setBackgroundColor(Color.TRANSPARENT);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                containerRef.get().addView(splashContainer, layoutParams);
            }
        }
    }

    private void startSplash(final AggregationConfigBean.RealConfig realCfg) {
        // Reset so that a dismissal from an earlier run does not trigger onResume's dismissal
        // path.
        finishState = null;
        platformStrategy = new SplashAdLoader(realCfg);
        platformStrategy.show(activityRef.get(), splashContainer, blockId, splashListener);
    }

    /**
     * 拉取Splash广告配置,获取用户真实要展示给用户的广告类型,开启定时器
     */
    private void startTimers() {
        // Both flags are reset before the timer and the request, so callbacks from this run see a
        // fresh state.
        configLoaded.set(false);
        configTimedOut.set(false);
        scheduleTimeout();
        loadConfig();
    }

    private void cancelTimeout() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    private void scheduleTimeout() {
        // Cancels any timer from an earlier run so it cannot fire into this one.
        cancelTimeout();
        // Posted so that TimeoutCountDownTimer is built and started on the main thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                timeoutTimer = new TimeoutCountDownTimer(SPLASH_TIMEOUT_MS,
                        new TimeoutCountDownTimer.OnTimeOutListener() {
                    @Override
                    public void onTimeOut() {
                        Logger.d(TAG, "The countdown is finish, load splash AD " +
                                "config success? " + configLoaded.get());
                        // Uses the same lock as the config callbacks: if the timeout wins,
                        // configTimedOut makes them do nothing; if a callback wins, configLoaded
                        // keeps this silent.
                        synchronized (SplashAdManager.this) {
                            // 拉取配置超时
                            if (!configLoaded.get()) {
                                configTimedOut.set(true);
                                Log.e("", "Load splash ad config timeout.");
                                if (splashListener != null) {
                                    splashListener.onAdsFailure(blockId, ValretixAdsError.CONFIG_ERROR,
                                            "Load config timeout.");
                                }
                            }
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * 开始拉取Splash广告配置
     */
    private void loadConfig() {
        final long startTime = System.currentTimeMillis();
        // "01" is sent before the request, and "02" is sent only when it completes.
        reportEvent("01");
        AggregationConfigManager.getInstance().loadSplashConfig(blockId,
                new RequestCallback() {
            @Override
            public void onComplete(Object... obj) {
                reportEvent("02");
                Logger.e(TAG, "Load splash AD config time--> " +
                        (System.currentTimeMillis() - startTime));
                synchronized (SplashAdManager.this) {
                    // A response that arrives after the timeout has fired is ignored.
                    if (!configTimedOut.get()) {
                        configLoaded.set(true);
                        cancelTimeout();
                        Log.d("", "Load splash ad config success.");
                        // obj[0] must be a RealConfig; startSplash runs while the lock is still
                        // held.
                        startSplash((AggregationConfigBean.RealConfig) obj[0]);
                    }
                }
            }

            @Override
            public void onError(int resId, String errorMsg) {
                Logger.e(TAG, "Load splash AD config time--> " +
                        (System.currentTimeMillis() - startTime));
                synchronized (SplashAdManager.this) {
                    if (!configTimedOut.get()) {
                        // An error also counts as loaded, so the timer stays quiet and the caller
                        // gets one failure from this path.
                        configLoaded.set(true);
                        cancelTimeout();
                        Log.e("", "Load splash ad config failure.");
                        if (splashListener != null) {
                            splashListener.onAdsFailure(blockId, ValretixAdsError.INTERNAL_ERROR,
                                    "Http onRequestFailed");
                        }
                    }
                }
            }
        });
    }
//------------------------------------SplashAd工具方法 end-------------------------------
    public String getPlatformName() {
        // Returns an empty string until a config has created a loader.
        if (platformStrategy != null) {
            return platformStrategy.getPlatformName();
        } else {
            return "";
        }
    }

//------------------------------------第三方回调相关方法 start---------------------------

    public void onResume() {
        // Java precedence reads this as (stopped && !resumed) || finishState != null. For example,
        // onPause then onStop then onResume leaves stopped true and resumed false, so the caller
        // gets a dismissal, with SKIPPED if no state was stored; a dismissal held back while
        // paused is delivered here with its own state.
        if (stopped && !resumed || finishState != null) {
            Logger.v(TAG, "Splash activity onResume twice or more. call onAdDismissed");
            if (splashListener != null && isActivityAlive()) {
                Logger.v(TAG, "Real onAdsDismissed");
                if (adsListener != null) {
                    adsListener.onAdsDismissed(blockId,
                            finishState == null ? ValretixAds.FinishState.SKIPPED : finishState);
                }
            }
        }
        // Set only after the check above, which needs the value from before this resume.
        resumed = true;
        if (platformStrategy != null) {
            BaseSplashPlatform splashPlatform = platformStrategy.getPlatform();
            if (splashPlatform != null) {
                splashPlatform.onResume();
            }
        }
    }

    public void onPause() {
        // Cleared before forwarding, so a dismissal that arrives while paused is stored, not
        // delivered.
        resumed = false;
        if (platformStrategy != null) {
            BaseSplashPlatform splashPlatform = platformStrategy.getPlatform();
            if (splashPlatform != null) {
                splashPlatform.onPause();
            }
        }
    }

    public void onStop() {
        // Only records the stop; onResume reads it.
        stopped = true;
    }

    public void onDestroy() {
        // Both flags go back to their starting values so the next init begins clean.
        resumed = true;
        stopped = false;
        // Dropping the caller's listener stops any later platform callback from reaching the
        // destroyed host.
        this.adsListener = null;
        if (splashContainer != null) {
            // Empties the child layout; the child itself stays inside the host container.
            splashContainer.removeAllViews();
            splashContainer = null;
        }
        if (platformStrategy != null) {
            BaseSplashPlatform splashPlatform = platformStrategy.getPlatform();
            if (splashPlatform != null) {
                // Called by the name the platform class uses, after which the loader is released.
                splashPlatform.onDestory();
            }
            platformStrategy = null;
        }
    }

    public void onBackPressed() {
    }
//------------------------------------第三方回调相关方法 end-----------------------------
}
