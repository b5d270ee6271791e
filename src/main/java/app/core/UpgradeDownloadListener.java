/*
 * Receives FileDownloader callbacks for one upgrade download and shows progress notifications at
 * most once per second. On error or completion it passes the temp file name to
 * UpgradeManager.onDownloadFinished, then clears the manager's downloading flag so another
 * download may start.
 */
package app.core;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.R;

class UpgradeDownloadListener implements FileDownloader.DownloadListener2 {

    final UpgradeDownloadTask downloadTask;
    final int progressIntervalMs = 1000;
    /**
     * Starts at 0 so the first progress callback always shows a notification.
     */
    long lastProgressTime = 0;

    UpgradeDownloadListener(UpgradeDownloadTask task) {
        this.downloadTask = task;
    }

    @Override
    public void onError(Exception e) {
        Logger.log("upgrade exception=" + e.getMessage());
        // Passes the temp file name, not a full path; the flag is cleared only after the result is
        // handled.
        downloadTask.upgradeManager.onDownloadFinished(downloadTask.context, downloadTask.tempApkName, false);
        downloadTask.upgradeManager.downloading = false;
    }

    @Override
    public void onProgress(long fileSize, long downloadedSize) {
        // A zero file size would divide by zero, so progress is skipped until the size is known.
        if (fileSize == 0) {
            return;
        }
        // Computed in long before narrowing, e.g. 512 of 2048 bytes gives 25.
        int percent = (int) (downloadedSize * 100 / fileSize);

        long currentTime = System.currentTimeMillis();
        if (currentTime - lastProgressTime >= progressIntervalMs) {
            NotificationHelper.getInstance().showSilentNotification(
                    AppContext.getContext().getString(R.string.setting_upgrade),
                    AppContext.getContext().getString(R.string.setting_upgrade_rate, percent), null);

            lastProgressTime = currentTime;
        }
    }

    @Override
    public void onComplete(String targetPath, String downloadUrl) {
        downloadTask.upgradeManager.onDownloadFinished(downloadTask.context, downloadTask.tempApkName, true);
        downloadTask.upgradeManager.downloading = false;
    }
}
