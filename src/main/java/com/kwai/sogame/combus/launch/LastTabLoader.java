/*
 * Reads the last saved tab name from the app cache on a background thread, then on completion
 * selects the matching tab in the main fragment.
 */
package com.kwai.sogame.combus.launch;

import android.os.AsyncTask;

import com.kwai.chat.components.appbiz.cache.AppBizCache;

class LastTabLoader extends AsyncTask<Void, Void, String> {

    final MainFragment fragment;

    LastTabLoader(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadLastTab(params);
    }

    protected String loadLastTab(Void... params) {
        String key = "last_tab";
        return AppBizCache.getString(25, key);
    }

    @Override
    protected void onPostExecute(String s) {
        handleLastTab(s);
    }

    protected void handleLastTab(String s) {
        super.onPostExecute(s);
        // Any other value, including null, "gametab" or an unknown name, falls through to the game
        // tab; for example "messagetab" selects the chat tab.
        if ("squaretab".equals(s)) {
            fragment.selectSquareTab();
        } else if ("messagetab".equals(s)) {
            fragment.selectChatTab();
        } else {
            fragment.selectGameTab();
        }
    }
}
