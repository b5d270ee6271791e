/*
 * Runs the post-login start-up work once per state cycle. start checks login and, under a lock,
 * moves state 0 to 1 to 2 around execute. execute only queues one urgent pool job, so state
 * reaches 2 as soon as the job is queued, not when it finishes. That job loads configs, resumes
 * uploads and downloads, and initialises late modules and other managers. It then prefetches two
 * loading images and sends storage, user-status, device and anti-addiction reports in sequence.
 */
package com.kwai.sogame.combus.base;

import com.kwai.chat.shine.ShineApi;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.chat.components.utils.NetworkUtils;
import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.chat.components.utils.StorageUtils;
import com.kwai.sogame.combus.BizModuleRegistry;
import com.kwai.sogame.combus.account.AccountHelper;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.advertisement.AdsManager;
import com.kwai.sogame.combus.antiaddiction.AntiAddictionManager;
import com.kwai.sogame.combus.attachment.AttachmentManager;
import com.kwai.sogame.combus.config.client.GifEmojiConfig;
import com.kwai.sogame.combus.config.client.ImageUrlResolver;
import com.kwai.sogame.combus.device.DeviceManager;
import com.kwai.sogame.combus.downloadmanager.AppDownloadManager;
import com.kwai.sogame.combus.fresco.FrescoImageWorker;
import com.kwai.sogame.combus.notification.NotificationHelper;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.report.feedback.FeedbackManager;
import com.kwai.sogame.combus.ui.gif.favorite.GifCacheConfig;
import com.kwai.sogame.subbus.chatroom.themeroom.config.ThemeConfigManager;
import com.kwai.sogame.subbus.game.skin.manager.GameSkinKvtManager;
import com.kwai.sogame.subbus.mall.MallCoinManager;

import java.util.HashMap;

public class MainInitializer extends StateTask {

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile MainInitializer instance;

    private MainInitializer() {
    }

    public static MainInitializer getInstance() {
        if (instance == null) {
            synchronized (MainInitializer.class) {
                if (instance == null) {
                    instance = new MainInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Nothing to undo here; StateTask.reset still returns state to 0, so start can run again.
     */
    @Override
    protected void onReset() {
    }

    // runs only once a user is logged in
    @Override
    public void start() {
        // Unlike StateTask.start, only done is checked, not running. State 1 exists only while the
        // lock is held, so a second caller waits on the lock and then sees done.
        if (isDone()) {
            return;
        }
        synchronized (this) {
            if (isDone()) {
                return;
            }
            // When no user is logged in, state stays 0 and a later call tries again.
            if (AccountManager.getInstance().isLoggedIn()) {
                state = 1;
                execute();
                state = 2;
            }
        }
    }

    @Override
    protected void execute() {
        ThreadPools.executeUrgent(() -> {
            AdsManager.getInstance().loadConfig();
            ShineApi.init(NumberUtils.parseInt(GifEmojiConfig.getOpenId(), 0), GifEmojiConfig.getSecret(), new GifCacheConfig());
            AttachmentManager.getInstance().restoreUploadProgress();
            NotificationHelper.getInstance().updateNotificationType(AppContext.getContext());
            AppDownloadManager.getInstance().startDownloads();
            BizModuleRegistry.initLateModules(AppContext.getApplication());
            MallCoinManager.getInstance().init();
            GameSkinKvtManager.getInstance().loadBadges();
            ThemeConfigManager.getInstance().init();
            FeedbackManager.getInstance().checkPendingFeedback();

            RelationUtils.getSelfProfileData();
            FrescoImageWorker.prefetchToDiskCache2(ImageUrlResolver.getUrlWithSize(AccountHelper.getLoadingImg1(), 0), null);
            FrescoImageWorker.prefetchToDiskCache2(ImageUrlResolver.getUrlWithSize(AccountHelper.getLoadingImg2(), 0), null);

            reportStorage();
            reportUserStatus();
            DeviceManager.getInstance().uploadFingerprintAsync(1);
            DeviceManager.getInstance().uploadAllAppsAsync();
            AntiAddictionManager.getInstance().loginInBackground();

        });

    }

    private void reportStorage() {
        // Starts at Long.MAX_VALUE so that a failed storage query never triggers the full-storage
        // report.
        long availableBytes = Long.MAX_VALUE;
        try {
            availableBytes = StorageUtils.getAvailableStorageSize();
        } catch (Throwable throwable) {
            Logger.e(throwable.getMessage());
        }
        // The threshold is 30 * 1024 * 1024 = 31457280 bytes; the cast makes the comparison use
        // long arithmetic.
        if (availableBytes < (long) 30 * 1024 * 1024) {
            // 小于 30M
            StatisticsReporter.report("SD_FULL");
        }
    }

    private void reportUserStatus() {
        HashMap<String, String> map = new HashMap<>();

        map.put("uid", String.valueOf(AccountHelper.getUserId()));
        // networkType is 1 on Wi-Fi and 2 in every other case, including no connection.
        if (NetworkUtils.isWifiConnected(AppContext.getContext())) {
            map.put("networkType", "1");
        } else {
            map.put("networkType", "2");
        }

        StatisticsReporter.report("USER_DEVICE_STATUS", map);
    }
}
