/*
 * Restores the square screen's last tab. The saved index is read from preferences off the main
 * thread, then stored in the fragment and applied to the pager on the main thread.
 */
package com.kwai.sogame.subbus.feed;

import android.os.AsyncTask;
import android.support.v4.view.ViewPager;

import com.kwai.chat.components.clogic.PrefsHelper;

class LastTabLoader extends AsyncTask<Void, Integer, Integer> {
    final SquareFragment fragment;
    final ViewPager pager;

    LastTabLoader(SquareFragment fragment, ViewPager pager) {
        this.fragment = fragment;
        this.pager = pager;
    }

    @Override
    protected Integer doInBackground(Void... voids) {
        return PrefsHelper.getInt("sp_key_last_tab_square_fragment", 0);
    }

    @Override
    protected void onPostExecute(Integer tab) {
        super.onPostExecute(tab);
        fragment.lastTabPosition = tab;
        // Only indexes 0 and 1 move the pager. Any other saved value is still stored in
        // lastTabPosition but leaves the current page unchanged.
        if (tab == 0) {
            pager.setCurrentItem(0);
        } else if (1 == tab) {
            pager.setCurrentItem(1);
        }
    }
}
