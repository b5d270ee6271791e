/*
 * Compares the installed version code with the one stored in preferences on an earlier run, and
 * runs one-time upgrade cleanup from the main process. initVersionInfo loads both codes once per
 * instance and writes the new code back right away, so an upgrade is reported only in the first
 * process after it. Both check methods see that same old value. The work splits into a device-wide
 * path and a per-account path that needs a positive user id.
 */
package com.kwai.sogame.combus.upgrade;

import android.content.Context;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;
import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.debug.DebugAssert;
import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.combus.config.client.ClientConfigManager;

@AnnotationSingleton
public class AppVersionManager {
    private static final String LOG_TAG = "AppVIMgr";

    private static volatile AppVersionManager instance;

    private int versionCode = -1;
    private int oldVersionCode;
    private String versionName;

    private volatile boolean initialized = false;

    private Context context;

    private AppVersionManager() {
        context = AppContext.getContext();
    }


    /**
     * Double-checked locking on the volatile instance creates one manager per process.
     */
    public static AppVersionManager getInstance() {
        if (instance == null) {
            synchronized (AppVersionManager.class) {
                if (instance == null) {
                    instance = new AppVersionManager();
                }
            }
        }
        return instance;
    }


    public void checkVersionChange(){
        DebugAssert.assertTrue(AppContext.isMainProcess(), "WTF! checkVersionChangedForMainProcess only run in main process");
        initVersionInfo();
        Logger.log(LOG_TAG, "checkVer, oldVC=" + oldVersionCode + ", curVC=" + versionCode);
        handleUpgrade(oldVersionCode, versionCode);
    }

    public void checkVersionChangeWithAccount(long uid){
        DebugAssert.assertTrue(AppContext.isMainProcess(), "WTF! checkVersionChangedWhenHasAccountForMainProcess only run in main process");
        if(uid > 0){
            initVersionInfo();
            Logger.log(LOG_TAG, "checkVerHasAcc, oldVC=" + oldVersionCode + ", curVC=" + versionCode + ", userId=" + uid);
            handleUpgradeWithAccount(oldVersionCode, versionCode, uid);
        }
    }


    /**
     * Meaningful only after initVersionInfo has run. Before that, oldVersionCode is 0, and
     * versionCode is -1 unless getVersionCode has already loaded it.
     */
    public boolean isUpgraded() {
        return oldVersionCode < versionCode;
    }

    public int getOldVersionCode() {
        return oldVersionCode;
    }

    public int getVersionCode() {
        // -1 means the code has not been read yet.
        if (versionCode == -1) {
            versionCode = SystemUtils.getVersionCode(context);
        }
        return versionCode;
    }

    public String getVersionName() {
        if (versionName == null) {
            versionName = SystemUtils.getVersionName(context);
        }
        return versionName;
    }


    private void initVersionInfo() {
        if (!initialized) {
            if (versionCode == -1) {
                versionCode = SystemUtils.getVersionCode(context);
            }
            // Returns 0 when no code was ever stored. The handlers run their extra cleanup for
            // that case.
            oldVersionCode = PreferenceUtils.getInt(AppContext.getContext(), "pref_version_key_version_code", 0);
            // Written only when higher, so after a downgrade the stored code keeps the newer
            // value.
            if (versionCode > oldVersionCode) {
                PreferenceUtils.putInt(AppContext.getContext(), "pref_version_key_version_code", versionCode);
            }
            initialized = true;
        }
    }

    /**
     * 需要用户id
     * 仅在升级时候执行
     */
    private void handleUpgradeWithAccount(final int oldVersionCode, final int versionCode, long uid) {
        // Example: old 10207 and new 10300 pass this check, and because 10207 is at most 10208,
        // that user's download record database is deleted in the background.
        if (oldVersionCode >= versionCode) {
            return;
        }

        if (oldVersionCode == 0) {
            cleanupAccountData(uid);
        }

        ClientConfigManager.getInstance().onAppUpgraded();

        ThreadPools.execute(() -> {
            if (oldVersionCode <= 10208) {
                context.deleteDatabase(uid + "GameDownloadRecord.db");
            }
        });
    }

    /**
     * 仅在升级时候执行
     */
    private void handleUpgrade(final int oldVersionCode, final int versionCode) {
        if (oldVersionCode >= versionCode) {
            return;
        }

        if (oldVersionCode == 0) {
            cleanupLegacyData();
        }

        // Database deletion and clearing the APK directory run on the thread pool. The APK
        // directory is cleared on every upgrade.
        ThreadPools.execute(() -> {
            if (oldVersionCode <= 10205) {
                context.deleteDatabase("downloads.db");
            }
            UpgradeManager.getInstance().clearApkDir();
        });
    }

    private void cleanupLegacyData() {

    }

    private void cleanupAccountData(long userId) {

    }
}
