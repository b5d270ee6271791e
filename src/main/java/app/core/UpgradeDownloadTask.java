/*
 * Runs an upgrade download off the main thread: it makes sure the download directory exists,
 * builds the temp file path from the name given by UpgradeManager and starts FileDownloader with a
 * listener bound back to this task.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;

import com.kwai.chat.components.mylogger.Logger;

class UpgradeDownloadTask extends AsyncTask<Void, Integer, Void> {

    final UpgradeManager upgradeManager;

    final String tempApkName;

    final Context context;

    UpgradeDownloadTask(UpgradeManager upgradeManager, String tempApkName, Context context) {
        this.upgradeManager = upgradeManager;
        this.tempApkName = tempApkName;
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        upgradeManager.ensureDownloadDir();
        // downloadDir ends in a slash, so plain concatenation yields a full path.
        String tempApkPath = UpgradeManager.downloadDir + tempApkName;

        Logger.log("start upgrade downloadUrl=" + upgradeManager.upgradeInfo.getDownloadUrl()
                + ", " + " filepath=" + tempApkPath);
        // Results arrive through UpgradeDownloadListener, not through the AsyncTask result, which
        // is always null.
        FileDownloader.download(upgradeManager.upgradeInfo.getDownloadUrl(),
                tempApkPath,
                new UpgradeDownloadListener(this));
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
    }

}
