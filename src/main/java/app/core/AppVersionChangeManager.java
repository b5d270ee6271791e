/*
 * Reads the installed version code and the last stored one once per process, raises the stored
 * value only when the installed code is newer, and runs one-time cleanup when an upgrade is found.
 * checkVersion and checkVersionWithAccount both go through loadVersionCodes, so whichever runs
 * first fixes oldVersionCode and currentVersionCode for the rest of the process. The stored key is
 * already raised by then, so the next process start sees no upgrade. Cleanup that touches storage
 * runs on the short thread pool.
 */
package app.core;

import android.content.Context;

import com.kwai.chat.components.mylogger.Asserts;
import com.kwai.chat.components.mylogger.Logger;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.chat.components.utils.SystemUtils;
import com.kwai.sogame.combus.config.client.ClientConfigManager;

/**
 * 版本号变化管理
 * 版本号只读取一次，并进行相应处理
 */
public class AppVersionChangeManager {
    private static final String tag = "AppVCMgr";
    private static final String versionCodeKey = "pref_version_key_version_code";
    /**
     * Created eagerly at class load, so the constructor's assertion runs the first time the class
     * is touched.
     */
    private static AppVersionChangeManager instance = new AppVersionChangeManager();
    private Context context;
    /**
     * Guards loadVersionCodes so the preference is read and written once; until then both codes
     * are 0 and isVersionUpgraded returns false.
     */
    private volatile boolean versionCodesLoaded = false;
    private int oldVersionCode;
    private int currentVersionCode;

    private AppVersionChangeManager() {
        context = AppContext.getContext();
        Asserts.requireTrue(AppContext.isEnabled(), "WTF! AppVersionChangeManager only run in main process");
    }

    public static AppVersionChangeManager getInstance() {
        return instance;
    }

    public void checkVersion() {
        loadVersionCodes();

        Logger.log(tag, "checkVer, oldVC=" + oldVersionCode + ", curVC=" + currentVersionCode);

        handleUpgrade(oldVersionCode, currentVersionCode);
    }

    public void checkVersionWithAccount(long userInfoId) {
        // Non-positive ids are ignored, so no per-account cleanup runs and the codes may stay
        // unloaded.
        if (userInfoId > 0) {
            loadVersionCodes();

            Logger.log(tag, "checkVerHasAcc, oldVC=" + oldVersionCode + ", curVC=" + currentVersionCode + ", userId=" + userInfoId);

            handleUpgradeWithAccount(oldVersionCode, currentVersionCode, userInfoId);
        }
    }

    public boolean isVersionUpgraded() {
        return oldVersionCode < currentVersionCode;
    }

    public int getOldVersionCode() {
        return oldVersionCode;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    private void loadVersionCodes() {
        if (!versionCodesLoaded) {
            currentVersionCode = SystemUtils.getVersionCode(context);

            // 0 when the key was never written, which the handlers treat as having no stored code.
            oldVersionCode = PreferenceUtils.getInt3(AppContext.getContext(), versionCodeKey, 0);

            // only upgrade key when currentVc is larger
            if (currentVersionCode > oldVersionCode) {
                // After a downgrade the larger stored code is kept, so oldVersionCode stays above
                // currentVersionCode and no upgrade handling runs.
                PreferenceUtils.putInt3(AppContext.getContext(), versionCodeKey, currentVersionCode);
            }

            versionCodesLoaded = true;
        }
    }

    private void handleUpgradeWithAccount(int oldVc, int curVc, final long userId) {
        if (oldVc >= curVc) {
            return;
        }

        // A zero old code means no code was ever stored; the hook runs before the cleanup below.
        if (oldVc == 0) {
            onAccountUpgrade(userId);
        }

        // Cached client config is invalidated on every upgrade that has an account.
        ClientConfigManager.getInstance().invalidateCache();

        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                // Example: stored 10208 and installed 10300 deletes the database named with the
                // user id prefix; stored 10209 keeps it.
                if (oldVc <= 10208) {
                    context.deleteDatabase(userId + "GameDownloadRecord.db");
                }
            }
        });
    }

    private void handleUpgrade(int oldVc, int curVc) {
        if (oldVc >= curVc) {
            return;
        }

        if (oldVc == 0) {
            onUpgrade();
        }

        ThreadPoolManager.executeShort(new Runnable() {
            @Override
            public void run() {
                // Only an old code of 10205 or less removes downloads.db, but the download
                // directory and the cached upgrade JSON are cleared on every upgrade, so an
                // installer fetched for the previous version is not offered again.
                if (oldVc <= 10205) {
                    context.deleteDatabase("downloads.db");
                }
                UpgradeManager.getInstance().clearDownloadDir();
                UpgradeManager.getInstance().saveUpgradeInfoJson("");
            }
        });
    }

    /**
     * 没有保存过版本号时（带账号）调用
     */
    private void onAccountUpgrade(final long userId) {

    }

    /**
     * 没有保存过版本号时调用
     */
    private void onUpgrade() {

    }

}
