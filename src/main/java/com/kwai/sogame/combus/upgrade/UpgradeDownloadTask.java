/*
 * AsyncTask that downloads the APK from the manager's upgrade info URL into the manager's APK
 * directory under the given file name. Progress is reported through a DownloadProgressListener
 * bound to this task.
 */
package com.kwai.sogame.combus.upgrade;

import android.content.Context;
import android.os.AsyncTask;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.download.core.FileDownloader;

class UpgradeDownloadTask extends AsyncTask<Void, Void, Void> {

    final UpgradeManager manager;

    final String fileName;

    final Context context;

    UpgradeDownloadTask(UpgradeManager manager, String fileName, Context context) {
        this.manager = manager;
        this.fileName = fileName;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The directory is ensured before the path is built, so the download has a place to write.
        manager.ensureApkDir();
        String apkPath = UpgradeManager.APK_DIR + fileName;
        Logger.info("start upgrade downloadUrl=" + manager.upgradeInfo.getDownloadUrl() + ",  filepath=" + apkPath);
        FileDownloader.download(manager.upgradeInfo.getDownloadUrl(), apkPath, new DownloadProgressListener(this));
        // The task always returns null, so onPostExecute gets no result.
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }
}
