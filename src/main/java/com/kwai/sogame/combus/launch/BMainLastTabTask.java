/*
 * Reads the saved last tab off the main thread, then on the main thread switches BMainFragment to
 * the chat tab or the game tab.
 */
package com.kwai.sogame.combus.launch;

import android.os.AsyncTask;

import com.kwai.chat.components.appbiz.data.AppBizDataManager;

class BMainLastTabTask extends AsyncTask<Void, Void, String> {
    final BMainFragment fragment;


    BMainLastTabTask(BMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadLastTab(params);
    }

    @Override
    protected void onPostExecute(String lastTab) {
        onLastTabLoaded(lastTab);
    }

    protected String loadLastTab(Void... params) {
        return AppBizDataManager.getValue(25, "last_tab");
    }

    protected void onLastTabLoaded(String lastTab) {
        super.onPostExecute(lastTab);
        // Only the exact string "messagetab" opens chat. Null, empty or any other value, such as
        // "gametab", falls through to the game tab.
        if ("messagetab".equals(lastTab)) {
            fragment.switchToChatTab();
        } else {
            // go to game as default
            fragment.switchToGameTab();
        }
    }


}
