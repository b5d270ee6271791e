/*
 * Tracks the installed version code against the last one stored in default preferences, and runs
 * cleanup after an upgrade. checkVersionInfos loads the stored code once per instance and writes
 * the current code back only when it is higher. The results are left in fields that the getters
 * also read. Both public check methods are main-process only; they run that load, then call
 * handlers. The handlers return early unless the version rose, treat a stored code of 0 as a fresh
 * install, and queue deletions on AsyncTaskManager.
 */
package com.kwai.sogame.combus.upgrade;

import android.content.Context;

import com.kwai.chat.components.appbiz.annotation.AnnotationSingleton;
import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyAssert;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.utils.AndroidUtils;
import com.kwai.chat.components.utils.PreferenceUtils;
import com.kwai.sogame.combus.config.client.ClientConfigManager;

@AnnotationSingleton
public class AppVersionInfoManager {
    private static final String TAG = "AppVIMgr";

    /**
     * 记录上次保存的版本号
     */
    private static final String PREF_VERSION_KEY_VERSION_CODE = "pref_version_key_version_code";

    /**
     * -1 means the code has not been read yet; getCurrentVersionCode and checkVersionInfos fill it
     * on first use.
     */
    private int mCurrentVersionCode = -1;
    private String mCurrentVersionName;
    private Context mContext;

    /**
     * Stays 0 until checkVersionInfos runs, so getOldVersionCode returns 0 before any check.
     */
    private int mOldVersionCode;

    private volatile boolean mHasChecked = false;

    private static volatile AppVersionInfoManager sInstance;

    public static AppVersionInfoManager getInstance() {
        if (sInstance == null) {
            synchronized (AppVersionInfoManager.class) {
                if (sInstance == null) {
                    sInstance = new AppVersionInfoManager();
                }
            }
        }

        return sInstance;
    }


    private AppVersionInfoManager() {
        mContext = GlobalData.app();
    }


    /**
     * 检查版本信息(主进程才有)
     */
    public void checkVersionChangedForMainProcess() {
        MyAssert.forceAssert(GlobalData.isMainProcess(),
                "WTF! checkVersionChangedForMainProcess only run in main process");

        checkVersionInfos();
        MyLog.v(TAG, "checkVer, oldVC=" + mOldVersionCode
                + ", curVC=" + mCurrentVersionCode);

        onVersionChangeForCommon(mOldVersionCode, mCurrentVersionCode);
    }

    /**
     * 检查版本信息，有账号的情况(主进程才有)
     */
    public void checkVersionChangedWhenHasAccountForMainProcess(long userId) {
        MyAssert.forceAssert(GlobalData.isMainProcess(),
                "WTF! checkVersionChangedWhenHasAccountForMainProcess only run in main process");

        // Without a positive userId nothing runs, not even the version load.
        if (userId > 0) {
            checkVersionInfos();
            MyLog.v(TAG, "checkVerHasAcc, oldVC=" + mOldVersionCode
                    + ", curVC=" + mCurrentVersionCode + ", userId=" + userId);

            onVersionChangeForHasAccount(mOldVersionCode, mCurrentVersionCode, userId);
        }
    }

    /**
     * 当前版本是否比上次的版本新
     */
    public boolean isVersionChanged() {
        // Before any check or getCurrentVersionCode call, old is 0 and current is -1, so this
        // returns false.
        boolean ret = mOldVersionCode < mCurrentVersionCode;

        return ret;
    }


    public int getOldVersionCode() {
        return mOldVersionCode;
    }


    public int getCurrentVersionCode() {
        if (mCurrentVersionCode == -1) {
            mCurrentVersionCode = AndroidUtils.getCurrentVersionCode(mContext);
        }
        return mCurrentVersionCode;
    }

    public String getCurrentVersionName() {
        if (mCurrentVersionName == null) {
            mCurrentVersionName = AndroidUtils.getCurrentVersionName(mContext);
        }
        return mCurrentVersionName;
    }

    private void checkVersionInfos() {
        if (!mHasChecked) {
            if (mCurrentVersionCode == -1) {
                mCurrentVersionCode = AndroidUtils.getCurrentVersionCode(mContext);
            }

            mOldVersionCode = PreferenceUtils.getDefaultInt(
                    GlobalData.app(), PREF_VERSION_KEY_VERSION_CODE, 0);
            // A lower current code is never written, so the higher stored code stays. On the next
            // check old exceeds current and both handlers return without doing anything.
            if (mCurrentVersionCode > mOldVersionCode) {
                PreferenceUtils.setDefaultInt(GlobalData.app(), PREF_VERSION_KEY_VERSION_CODE,
                        mCurrentVersionCode);
            }
            // Set after the write so later calls from either check method reuse the same codes.
            // Reading the preference again would return the current code.
            mHasChecked = true;
        }
    }

    private void onVersionChangeForHasAccount(final int oldVersionCode, final int currentVersionCode,
            final long userId) {
        if (oldVersionCode >= currentVersionCode) {
            return;
        }

        // 0 is the preference default, so it means no code had ever been stored.
        if (oldVersionCode == 0) {
            onNewInstallationForHasAccount(userId);
        }

        //clear client config info
        ClientConfigManager.getInstance().clearLocalData();

        // 异步执行支持创建新的线程 和 频繁IO操作 的代码
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            // Deletes a per-user database whose name is prefixed with the userId, only when the
            // old code is 10208 or lower. For example, upgrading from 10208 deletes it and from
            // 10209 keeps it.
            if (oldVersionCode <= 10208) {
                mContext.deleteDatabase(userId + "GameDownloadRecord.db");
            }
        });
    }

    /**
     * 版本变化时，进行的操作，不区分有账号还是无账号
     */
    private void onVersionChangeForCommon(int oldVersionCode, int currentVersionCode) {
        if (oldVersionCode >= currentVersionCode) {
            return;
        }

        if (oldVersionCode == 0) {
            onNewInstallationForCommon();
        }

        //删除apk
        // 异步执行支持创建新的线程 和 频繁IO操作 的代码
        AsyncTaskManager.exeShortTimeConsumingTask(() -> {
            // Runs on the async task, not the caller's thread. Upgrading from 10205 deletes
            // downloads.db; upgrading from 10206 keeps it.
            if (oldVersionCode <= 10205) {
                mContext.deleteDatabase("downloads.db");
            }

            // Runs after every upgrade whatever the old code was, clearing the apk directory and
            // the cached upgradeInfo.
            UpgradeManager.getInstance().clearApkDir();
            UpgradeManager.getInstance().upgradeInfo = null;
        });
    }

    /**
     * 全新安装 不区分有账号无账号 仅主进程进入
     */
    private void onNewInstallationForCommon() {
    }

    /**
     * 全新安装 有账号时进入 仅主进程进入
     */
    private void onNewInstallationForHasAccount(long userId) {
    }
}
