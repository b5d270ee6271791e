/*
 * Keeps one splash-screen ad across app launches. execute reads the cached ad info from disk,
 * resets the daily count when the last showing wasn't today, and marks the ad ready only if the
 * image file exists. loadSplashBitmap decodes that image and posts a loaded event, and
 * isAdShowable gates display. updateShownInfoAndClean records a showing, then saves and resets in
 * the background. An AppLaunchAccountLoadInitCompletedEvent triggers fetchSplashAd, which writes
 * fresh info and image into the cache for the next execute without touching the in-memory info.
 */
package com.kwai.sogame.combus.advertisement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateUtils;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.advertisement.data.SplashScreenAdInfo;
import com.kwai.sogame.combus.advertisement.event.SplashScreenAdLoadedEvent;
import com.kwai.sogame.combus.advertisement.event.SplashScreenAdShownEvent;
import com.kwai.sogame.combus.base.StateTask;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.launch.event.AppLaunchAccountLoadInitCompletedEvent;
import com.kwai.sogame.combus.net.upload.FileDownloader;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;
import java.io.Serializable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开屏广告
 */
public class SplashScreenAdsManager extends StateTask {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    private static volatile SplashScreenAdsManager instance;

    /**
     * Read from disk by execute, counted up by updateShownInfoAndClean and cleared by onReset;
     * null makes isAdShowable false.
     */
    private SplashScreenAdInfo splashAdInfo;
    private volatile Bitmap adBitmap;
    /**
     * Set true only by execute, and only when the image file is on disk.
     */
    private volatile boolean adReady = false;

    private SplashScreenAdsManager() {}

    public static SplashScreenAdsManager getInstance() {
        if (instance == null) {
            synchronized (SplashScreenAdsManager.class) {
                if (instance == null) {
                    instance = new SplashScreenAdsManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void execute() {
        // 1.注册事件监听
        EventBusUtils.register(this);

        // 2.开屏后尝试使用缓存文件指定开屏广告
        splashAdInfo = (SplashScreenAdInfo) AppUtils.loadSerializable(AdsDataHelper.getSplashScreenAdFile());
        if (splashAdInfo != null) {
            Logger.info("SplashScreenAdsManager adinfo=" + splashAdInfo.toString());

            // 检测上次曝光是否在今天，如果不是则重置曝光次数
            if (!DateUtils.isToday(splashAdInfo.getLatestShownTime())) {
                // latestShownTime is 0 for an ad never shown, which isToday rejects, so its count
                // also starts at 0; the reset stays in memory until the next save.
                splashAdInfo.setShownTimes(0);
            }

            // 检测图片文件是否存在
            File imgFile = new File(AdsDataHelper.getSplashScreenAdImgPath());
            if (imgFile != null && imgFile.exists()) {
                Logger.info("SplashScreenAdsManager file exsit");
                adReady = true;
            }
        }
    }

    /**
     * 加载开屏图片
     */
    public void loadSplashBitmap() {
        // 初始化已完成且广告不可展示时不加载
        if (isDone()) {
            // The showable check applies only once isDone() is true; before that the image is
            // decoded regardless.
            if (!isAdShowable()) {
                return;
            }
        }

        try {
            // decodeFile returns null when the file is missing or can't be decoded, and the loaded
            // event is still posted, so listeners must null-check getAdBitmap.
            adBitmap = BitmapFactory.decodeFile(AdsDataHelper.getSplashScreenAdImgPath());
            Logger.info("SplashScreenAdsManager mAdBmp=" + adBitmap);
            // 通知图片已加载完
            EventBusUtils.post(new SplashScreenAdLoadedEvent());
        } catch (Exception e) {
            Logger.error("SplashScreenAdsManager e=" + e.getMessage());
        }
    }

    @Override
    protected void onReset() {
        EventBusUtils.unregister(this);
        splashAdInfo = null;
        // Only a live bitmap is recycled and nulled, after which getAdBitmap returns null.
        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null;
        }
    }

    public boolean isAdShowable() {
        // All conditions must hold, and the comparisons are strict. E.g. begin 1000, end 5000, now
        // 3000, last shown 2000, interval 500 passes since 3000-2000=1000>500, and 2 showings
        // under a cap of 3 passes; a now equal to begin fails.
        return splashAdInfo != null
                && System.currentTimeMillis() > splashAdInfo.getAdBeginTime()
                && System.currentTimeMillis() < splashAdInfo.getAdEndTime()
                && System.currentTimeMillis() - splashAdInfo.getLatestShownTime() > splashAdInfo.getShowInterval()
                && splashAdInfo.getMaxShowCountOneDay() > splashAdInfo.getShownTimes()
                && adReady;
    }

    public SplashScreenAdInfo getSplashAdInfo() {
        return splashAdInfo;
    }

    public Bitmap getAdBitmap() {
        return adBitmap;
    }

    public void updateShownInfoAndClean() {
        Logger.info("SplashScreenAdsManager updateShownInfoAndClean");
        if (splashAdInfo == null) {
            reset();
        } else {
            // Counts are updated before the save task is queued, since that task serializes this
            // same object.
            splashAdInfo.setLatestShownTime(System.currentTimeMillis());
            splashAdInfo.setShownTimes(splashAdInfo.getShownTimes() + 1);
            // The lambda reads the field when it runs, so the save is placed before reset() in the
            // same task.
            ThreadPools.executeShort(() -> {
                AppUtils.saveSerializable(AdsDataHelper.getSplashScreenAdFile(), splashAdInfo);
                reset();
            });
        }

        // Posted at once, before the background save and reset finish.
        EventBusUtils.post(new SplashScreenAdShownEvent());
    }

    public void fetchSplashAd() {
        // Only a successful result with data clears and replaces the cache; a failed request
        // leaves the old files in place.
        ThreadPools.executeLong(() -> {
            PbResult pbResult = AdsDataHelper.requestSplashScreenAd();
            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
                // 清除广告缓存
                AdsDataHelper.clearSplashScreenAdCache();
                // 拉取广告内容
                FileDownloader
                        .download(ImageUrlResolver.getUrl(((SplashScreenAdInfo) pbResult.getData()).getImgUrl()),
                                AdsDataHelper.getSplashScreenAdImgPath(), null);
                AppUtils.saveSerializable(AdsDataHelper.getSplashScreenAdFile(), (Serializable) pbResult.getData());
            }
        });
    }

    public void clearAdCache(){
        AdsDataHelper.clearSplashScreenAdCache();
    }

    /**
     * 账号登陆完成拉取开屏图片配置
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(AppLaunchAccountLoadInitCompletedEvent event) {
        fetchSplashAd();
    }
}
