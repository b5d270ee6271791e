/*
 * Detects whether the installed app's version code is newer than the one last stored in
 * preferences, and runs cleanup once when it is. The first check call reads both codes, stores the
 * current one if it is higher, and caches both; later calls reuse the cached pair. checkVersion
 * runs general cleanup: an old downloads database, downloaded APKs and saved upgrade info, the
 * file work on a background executor. checkVersionForUser runs per-account cleanup: config
 * invalidation and a per-user database. Only the main process may create the instance.
 */
package com.kwai.sogame.combus.upgrade;

import android.content.Context;

import com.kwai.chat.components.base.async.BackgroundExecutor;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.AssertUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.utils.PrefUtils;
import com.kwai.chat.components.utils.ProcessUtils;
import com.kwai.sogame.combus.config.remote.ConfigManager;

/**
 * App版本改变检测管理器
 */
public class AppVersionChangeManager {
    /**
     * Eagerly created singleton, so the main-process assertion in the constructor fires when the
     * class is first initialised.
     */
    private static AppVersionChangeManager INSTANCE = new AppVersionChangeManager();

    private volatile boolean initialized = false;
    private int oldVersionCode;
    private int curVersionCode;
    private Context context;

    public static AppVersionChangeManager getInstance() {
        return INSTANCE;
    }

    private AppVersionChangeManager() {
        context = AppContext.getContext();
        AssertUtils.assertTrue(AppContext.isMainProcess(), "WTF! AppVersionChangeManager only run in main process");
    }

    /**
     * 检测版本变化
     */
    public void checkVersion() {
        loadVersionCodes();

        Logger.info("AppVCMgr", "checkVer, oldVC=" + oldVersionCode + ", curVC=" + curVersionCode);
        handleUpgrade(oldVersionCode, curVersionCode);
    }

    /**
     * 检测版本变化，要求已经有登录账号
     */
    public void checkVersionForUser(long userId) {
        // Non-positive user ids are ignored before anything is loaded.
        if (userId <= 0) {
            return;
        }

        loadVersionCodes();

        Logger.info("AppVCMgr", "checkVerHasAcc, oldVC=" + oldVersionCode + ", curVC="
                + curVersionCode + ", userId=" + userId);
        handleUpgradeForUser(oldVersionCode, curVersionCode, userId);
    }

    /**
     * 检测当前版本是否为升级上来的
     */
    public boolean isVersionUpgraded() {
        // Before any check call both codes are still 0, so this returns false.
        return oldVersionCode < curVersionCode;
    }

    /**
     * 得到旧的版本号
     */
    public int getOldVersionCode() {
        return oldVersionCode;
    }

    /**
     * 获取当前版本号
     */
    public int getCurrentVersionCode() {
        return curVersionCode;
    }

    private void loadVersionCodes() {
        // The pair is cached because the stored code is overwritten below; a second read would
        // give old == cur and hide the upgrade from the other check method.
        if (!initialized) {
            curVersionCode = ProcessUtils.getVersionCode(context);
            // 0 when nothing was stored yet, which the handlers treat as coming from a very old
            // version.
            oldVersionCode = PrefUtils.getInt(AppContext.getContext(), "pref_version_key_version_code",
                    0);
            // Only raised, never lowered: with 10300 stored and 10210 installed, nothing is
            // written and both handlers return early.
            if (curVersionCode > oldVersionCode) {
                PrefUtils.putInt(AppContext.getContext(), "pref_version_key_version_code", curVersionCode);
            }

            initialized = true;
        }
    }


    private void handleUpgradeForUser(int oldVC, int curVC, long userId) {
        if (oldVC >= curVC) { // 旧版本大于等于当前版本，啥也不用做，直接返回
            return;
        }

        // 如果是很老的版本升级上来
        if (oldVC == 0) {
            clearAccountData(userId);
        }

        // Invalidated on every upgrade, whatever the old version.
        ConfigManager.getInstance().invalidate();

        // 文件操作
        BackgroundExecutor.execute(() -> {
            // Runs later on a background thread with the captured oldVC and userId.
            if (oldVC <= 10208)
            {
                // Per-user file name, e.g. userId 42 gives "42GameDownloadRecord.db".
                context.deleteDatabase(userId + "GameDownloadRecord.db");
            }
        });
    }

    private void handleUpgrade(int oldVC, int curVC) {
        if (oldVC >= curVC) { // 旧版本大于等于当前版本，啥也不用做，直接返回
            return;
        }

        // 如果是很老的版本升级上来
        if (oldVC == 0) {
            clearLocalData();
        }

        // 文件操作
        BackgroundExecutor.execute(() -> {
            // Boundary is inclusive: 10205 deletes, 10206 keeps; oldVC 0 also deletes.
            if (oldVC <= 10205)
            {
                context.deleteDatabase("downloads.db");//删除老的下载库
            }
            // APK cleanup runs on every upgrade, independent of the old version.
            SingletonManager.getInstance(UpgradeManager.class).deleteAllApks();
            SingletonManager.getInstance(UpgradeManager.class).saveUpgradeInfoJson("");
        });
    }

    private void clearAccountData(long userId) {
    }

    private void clearLocalData() {
    }
}
