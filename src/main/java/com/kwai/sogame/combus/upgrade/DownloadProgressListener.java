/*
 * Receives FileDownloader callbacks for one DownloadApkTask and relays them to its UpgradeManager.
 * Errors and success both go to onDownloadResult and then clear the manager's downloading flag.
 * Progress becomes a whole percentage that updates the dialog button on every call, and a silent
 * notification at most once per second.
 */
package com.kwai.sogame.combus.upgrade;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.net.upload.FileDownloader;
import com.kwai.sogame.combus.notification.NotificationHelper;

class DownloadProgressListener implements FileDownloader.DownloadCallback {

    final DownloadApkTask task;

    /**
     * Time of the last progress notification; starting at zero lets the first callback post one.
     */
    long lastUpdateTime = 0;

    final int updateIntervalMs = 1000;

    DownloadProgressListener(DownloadApkTask task) {
        this.task = task;
    }

    @Override
    public void onError(Exception e) {
        Logger.error(UpgradeManager.TAG, "upgrade exception=" + e.getMessage());
        //下载完毕，结束通知
        task.manager.onDownloadResult(task.context, task.fileName, false);
        task.manager.downloading = false;
    }

    @Override
    public void onProgress(long totalSize, long doneSize) {
        if (totalSize == 0) {
            return;
        }
        // Multiplying before dividing keeps long arithmetic exact enough, e.g. 3 of 7 bytes gives
        // 300 / 7 = 42 percent; the zero-total guard above avoids division by zero.
        int rate = (int) (doneSize * 100 / totalSize);
        //进度通知
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastUpdateTime >= updateIntervalMs) {
            NotificationHelper.getInstance().showSilentNotification(AppContext.getContext().getString(R.string
                            .setting_upgrade),
                    AppContext.getContext().getString(R.string.setting_upgrade_rate, rate), null);
            lastUpdateTime = currentTime;
        }
        //更新对话框
        task.manager.updateDownloadProgress(rate);
    }

    @Override
    public void onSuccess(String localPath, String fileMd5) {
        //成功回调
        //下载完毕，结束通知
        task.manager.onDownloadResult(task.context, task.fileName, true);
        // Cleared only after the result has been handled, so startDownload keeps refusing new
        // downloads while the file is still being verified and renamed.
        task.manager.downloading = false;
    }
}
