package com.kwai.sogame.combus.debug;

import android.os.AsyncTask;

import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.combus.util.AppUtils;

/**
 * Debug-menu task that asks the link client to write its heap to XActivity.linkHeapDumpPath, with
 * a message before and after.
 */
class DumpLinkHeapTask extends AsyncTask<Void, Void, Void> {

    final XActivity.DebugMenuAdapter owner;

    DumpLinkHeapTask(XActivity.DebugMenuAdapter owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        AppUtils.showMessage("开始dump link process heap...");
    }

    @Override
    protected Void doInBackground(Void... params) {
        return dumpLinkHeap(params);
    }

    protected Void dumpLinkHeap(Void... params) {
        // The result is always null, and the done message in onPostExecute does not check how the
        // dump went.
        KwaiLinkClientManager.getInstance().dumpHeap(XActivity.linkHeapDumpPath);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        logLinkHeapDumpDone(result);
    }

    protected void logLinkHeapDumpDone(Void result) {
        AppUtils.showMessage("完成dump link process heap");
    }
}
