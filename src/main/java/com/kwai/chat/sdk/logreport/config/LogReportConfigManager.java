/*
 * Locates the directories that hold log files for upload, and keeps shared upload state in one
 * process-wide instance. getLogFileDir first answers from an in-memory cache. It then falls back
 * to a comma-separated list saved in the "imbase_kvt" preferences under KEY_LOG_ROOT_DIRS, and
 * finally to the session manager's log root folder. storeLogDir runs on a background task and
 * appends the current log root folder to that saved list rather than overwriting it, so earlier
 * entries stay listed. The upload flag and LinkLogReportInfo are plain fields with no locking.
 */
package com.kwai.chat.sdk.logreport.config;

import android.text.TextUtils;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.kwailink.base.KwaiLinkGlobal;
import com.kwai.chat.sdk.async.AsyncTaskManager;
import com.kwai.chat.sdk.signal.KwaiSignalManager;
import com.kwai.chat.sdk.utils.KwaiSharedPreferences;
import com.kwai.logger.upload.LinkLogReportInfo;

public class LogReportConfigManager {

    public static final String KEY_NEED_UPLOAD_LOG = "KEY_NEED_UPLOAD_LOG";
    public static final String KEY_LOG_ROOT_DIRS = "KEY_LOG_ROOT_DIRS";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and never returns
     * null.
     */
    private static LogReportConfigManager sInstance = new LogReportConfigManager();
    private String[] logsDir;
    /**
     * Stored and returned as is; this class never reads it itself.
     */
    private LinkLogReportInfo linkLogReportInfo;
    private boolean isUploadingLog;
    // 文件超过多大不限速 byte为单位
    private int uploadSpeedNoLimitByFileSize = 1024 * 1024;

    private LogReportConfigManager() {
    }

    public static LogReportConfigManager getInstance() {
        return sInstance;
    }

    /**
     * Once logsDir is set, it is returned as is, and later changes to the stored list are not
     * reread in this process. Returns null when the preference is empty and there is no session
     * manager or log root folder. A null result is not cached, so the next call tries again.
     */
    public String[] getLogFileDir() {
        if (logsDir != null) {
            return logsDir;
        }
        //根据sp中KEY_LOG_ROOT_DIRS的键值对获取存放所有日志目录
        String dirs = KwaiSharedPreferences.getSettingString(GlobalData.app(), KEY_LOG_ROOT_DIRS, "");
        if (!TextUtils.isEmpty(dirs)) {
            // "/a/log,/b/log" yields {"/a/log", "/b/log"}; the entries are neither trimmed nor
            // checked for existence.
            logsDir = dirs.split(",");
        }
        if (logsDir != null) {
            return logsDir;
        }

        //获取SDK内部的日志文件夹
        if (KwaiLinkGlobal.getSessionManager() != null
                && KwaiLinkGlobal.getSessionManager().getLogFileRootFolder() != null) {
            logsDir = new String[]{KwaiLinkGlobal.getSessionManager().getLogFileRootFolder().getAbsolutePath()};
        }
        return logsDir;
    }

    public int getUploadSpeedNoLimitByFileSize() {
        return uploadSpeedNoLimitByFileSize;
    }

    public boolean isUploadingLog() {
        return isUploadingLog;
    }

    public void setUploadingLog(boolean uploadingLog) {
        isUploadingLog = uploadingLog;
    }

    public LinkLogReportInfo getLinkLogReportInfo() {
        return linkLogReportInfo;
    }

    public void setLinkLogReportInfo(LinkLogReportInfo linkLogReportInfo) {
        this.linkLogReportInfo = linkLogReportInfo;
    }

    /**
     * Needs both a logged-in user and an available log root folder, otherwise the task returns
     * without writing. The preference is written with apply, so the change need not be on disk
     * when the task finishes.
     */
    public void storeLogDir() {
        AsyncTaskManager.exeTask(new Runnable() {
            @Override
            public void run() {
                if (KwaiLinkGlobal.getSessionManager() == null
                        || KwaiLinkGlobal.getSessionManager().getLogFileRootFolder() == null) {
                    return;
                }
                if (!KwaiSignalManager.getInstance().getUserInfo().isLoggedIn()) {
                    // 未登录直接返回
                    return;
                }
                String dirs = KwaiSharedPreferences.getSettingString(GlobalData.app(), KEY_LOG_ROOT_DIRS, "");
                if (TextUtils.isEmpty(dirs)) {
                    //存放日志文件目录的String是空的
                    KwaiSharedPreferences.setSettingString(GlobalData.app(), KEY_LOG_ROOT_DIRS,
                            KwaiLinkGlobal.getSessionManager().getLogFileRootFolder().getAbsolutePath());
                } else {
                    boolean isExist = false;
                    String[] logsDir = dirs.split(",");
                    if (logsDir != null && logsDir.length > 0) {
                        for (String dir : logsDir) {
                            // Exact, case-sensitive string comparison against the folder's
                            // absolute path.
                            if (dir.equals(KwaiLinkGlobal.getSessionManager().getLogFileRootFolder().getAbsolutePath())) {
                                isExist = true;
                                break;
                            }
                        }
                        if (!isExist) {
                            //不存在目录文件目录则在sdk内部增加
                            dirs += ",";
                            dirs += KwaiLinkGlobal.getSessionManager().getLogFileRootFolder().getAbsolutePath();
                            KwaiSharedPreferences.setSettingString(GlobalData.app(), KEY_LOG_ROOT_DIRS, dirs);
                        }
                    }
                }
            }
        });
    }
}
