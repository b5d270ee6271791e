/*
 * Runs the startup work a logged-in user should see. Once the account is logged in, init schedules
 * one urgent background task that starts the ad, attachment, notification, download, mall, skin,
 * theme and feedback managers. The same task fetches the user's own info, prefetches two loading
 * images, and reports storage and network statistics. The manager is a lazily created singleton
 * whose status follows BaseManager, but here the status only records that the task was queued.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.SDcardUtils;
import com.kwai.chat.weshine.ShineAPI;
import com.kwai.sogame.combus.BizModulePlugins;
import com.kwai.sogame.combus.account.MyAccountFacade;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.advertisement.MyAdsManager;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.config.client.GifConfig;
import com.kwai.sogame.combus.config.client.ResourceConfig;
import com.kwai.sogame.combus.device.DeviceManager;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.notification.NotificationManager;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.report.logreport.FeedbackManager;
import com.kwai.sogame.combus.ui.gif.manager.ShineHelper;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeConfigManager;
import com.kwai.sogame.subbus.game.skin.kvt.GameSkinKvtManager;
import com.kwai.sogame.subbus.mall.MallCoinManager;

import java.util.HashMap;

/**
 * 用户所见即所得的基本初始化
 */
public class AppVisibleInitManager extends BaseManager {

    /**
     * volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AppVisibleInitManager sInstance;

    public static AppVisibleInitManager getInstance() {
        if (sInstance == null) {
            synchronized (AppVisibleInitManager.class) {
                if (sInstance == null) {
                    sInstance = new AppVisibleInitManager();
                }
            }
        }
        return sInstance;
    }

    private AppVisibleInitManager() {

    }

    @Override
    public void init() {
        // Fast path outside the lock; the same check is repeated inside because another thread may
        // finish init between the two checks.
        if (isInited()) {
            return;
        }
        synchronized (this) {
            if (isInited()) {
                return;
            }
            // Without a login the status stays UNINITED, so a later init call made after login
            // still runs the work.
            if (MyAccountManager.getInstance().isLogin()) {
                mInitStatus = STATUS_INITING;
                initImpl();
                // Set right after scheduling, so isInited() turns true before the background task
                // has run, not when its work finishes.
                mInitStatus = STATUS_INITED;
            }
        }
    }

    /**
     * 广告数据，sdcard判断，网络判断
     */
    @Override
    protected void initImpl() {
        // Everything runs in one task, in the order written, off the calling thread.
        AsyncTaskManager.exeUrgentTask(() -> {
            MyAdsManager.getInstance().init();
            ShineAPI.init(GifConfig.getOpenId(), GifConfig.getSecret(), new ShineHelper());
            AttachmentManager.getInstance().init();
            NotificationManager.getInstance().init(GlobalData.app());
            AppDownloadManager.getInstance().startDownload();
            BizModulePlugins.appVisibleInit(GlobalData.getApplication());
            MallCoinManager.getInstance().init();
            GameSkinKvtManager.getInstance().init();
            ThemeConfigManager.getInstance().init();
            FeedbackManager.getInstance().init();
            RP.getMyAllInfoFromServer();
            FrescoImageWorker.download(ResourceConfig.getScaledUrl(MyAccountFacade.getLoadingImg1V1(), 0), null);
            FrescoImageWorker.download(ResourceConfig.getScaledUrl(MyAccountFacade.getLoadingImg2V2(), 0), null);
            checkSdcardFull();
            statisticWifiStatus();
            //统计上报
            DeviceManager.getInstance().uploadAsync(1);
            //上报app列表
            DeviceManager.getInstance().uploadAllAppsAsync();
        });
    }

    @Override
    protected void cleanupImpl() {

    }

    /**
     * 统计SD卡已满
     */
    private void checkSdcardFull() {
        long availableBytes;
        try {
            availableBytes = SDcardUtils.getSDCardAvailableBytes();
        } catch (Throwable e){
            MyLog.e(e.getMessage());
            // A failed query counts as unlimited space, so errors never fire the SD_FULL event.
            availableBytes = Long.MAX_VALUE;
        }
        // The threshold is 30 * 1024 * 1024 = 31,457,280 bytes; for example, 20 MiB free fires the
        // event and 40 MiB does not.
        if (availableBytes < 30 * 1024L * 1024L) {
            Statistics.onEvent("SD_FULL");
        }
    }

    /**
     * 统计wifi状态上报
     */
    private void statisticWifiStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", String.valueOf(MyAccountFacade.getMeId()));
        if (NetworkUtils.isWIFIConnected(GlobalData.app())) {
            // "1" means Wi-Fi is connected; "2" covers every other case, including mobile data and
            // no network.
            map.put("networkType", "1");
        } else {
            map.put("networkType", "2");
        }
        Statistics.onEvent("USER_DEVICE_STATUS", map);
    }
}
