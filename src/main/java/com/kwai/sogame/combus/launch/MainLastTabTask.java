/*
 * Loads the saved last tab off the main thread, then on the main thread switches MainFragment to
 * the square, chat or game tab.
 */
package com.kwai.sogame.combus.launch;

import android.os.AsyncTask;

import com.kwai.chat.components.appbiz.data.AppBizDataManager;

class MainLastTabTask extends AsyncTask<Void, Void, String> {
    final MainFragment mainFragment;

    MainLastTabTask(MainFragment fragment) {
        mainFragment = fragment;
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
        // "squaretab" and "messagetab" are matched exactly. "gametab", null or any other string
        // falls through to the game tab.
        if ("squaretab".equals(lastTab)) {
            mainFragment.switchToSquareTab();
        } else if ("messagetab".equals(lastTab)) {
            mainFragment.switchToChatTab();
        } else {
            // go to game tab as default
            mainFragment.switchToGameTab();
        }
    }
}
