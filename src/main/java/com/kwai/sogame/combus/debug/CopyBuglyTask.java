package com.kwai.sogame.combus.debug;

import android.os.AsyncTask;

import com.kwai.chat.components.utils.FileUtils;
import com.kwai.sogame.combus.util.AppUtils;

import java.io.File;

/**
 * Copies XActivity.buglyDirPath to XActivity.sdBuglyDirPath in the background, with a start and a
 * done message.
 */
class CopyBuglyTask extends AsyncTask<Void, Void, Void> {

    final XActivity.DebugMenuAdapter owner;

    CopyBuglyTask(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppUtils.showMessage("开始copy bugly");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return copyBuglyFile(params);
    }

    protected Void copyBuglyFile(Void... params) {
        File buglyDir = new File(XActivity.buglyDirPath);
        // A missing source directory skips the copy, but the done message is still shown.
        if (buglyDir.exists()) {
            FileUtils.copyDirectory(XActivity.buglyDirPath, XActivity.sdBuglyDirPath);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        logCopyBuglyDone(result);
    }

    protected void logCopyBuglyDone(Void result) {
        AppUtils.showMessage("完成copy bugly");
    }
}
