/*
 * Runs one upgrade download off the main thread. It makes sure the package directory exists and
 * builds the target path from that directory and the temporary name it was given. It then hands
 * the manager's current download URL to FileDownloader with a listener that reports back to the
 * same manager.
 */
package com.kwai.sogame.combus.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.net.upload.FileDownloader;

class DownloadApkTask extends AsyncTask<Void, Void, Void> {

    final UpgradeManager manager;
    final String fileName;
    final Context context;

    DownloadApkTask(UpgradeManager manager, String fileName, Context context) {
        this.manager = manager;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... drm) {
        manager.ensureApkDir();
        // apkDirectory ends with a slash, so plain concatenation with the file name gives a valid
        // path.
        final String filePath = UpgradeManager.apkDirectory + fileName;
        //下载apk并发送通知
        Logger.debug(UpgradeManager.TAG, "start upgrade downloadUrl=" + manager.upgradeInfo.getDownloadUrl()
                + ",  filepath=" + filePath);
        FileDownloader.download(manager.upgradeInfo.getDownloadUrl(), filePath, new DownloadProgressListener(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void downloadResult) {
        super.onPostExecute(downloadResult);
    }

}
