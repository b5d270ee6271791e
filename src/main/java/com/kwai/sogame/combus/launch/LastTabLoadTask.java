/*
 * Reads the last saved tab name from preferences on a background thread, then on the main thread
 * opens the matching tab of the fragment, with the game tab as the fallback.
 */
package com.kwai.sogame.combus.launch;

import android.os.AsyncTask;

import com.kwai.chat.components.appbiz.pref.PreferenceHelper;

class LastTabLoadTask extends AsyncTask<Void, Void, String> {

    final MainFragment fragment;

    LastTabLoadTask(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return loadLastTab();
    }

    @Override
    protected void onPostExecute(String tab) {
        showTab(tab);
    }

    protected String loadLastTab(Void... params) {
        // Runs inside doInBackground, so the preference read stays off the main thread.
        return PreferenceHelper.getString(25, "last_tab");
    }

    protected void showTab(String tab) {
        super.onPostExecute(tab);
        // Any value other than the two known names, including null, falls through to the game tab.
        if ("squaretab".equals(tab)) {
            fragment.showSquareTab();
        } else if ("messagetab".equals(tab)) {
            fragment.showChatTab();
        } else {
            fragment.showGameTab();
        }
    }

}
