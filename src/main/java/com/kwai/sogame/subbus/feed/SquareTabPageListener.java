/*
 * Logs tab switches on the square pager and remembers the selected tab. Selection is compared
 * against lastTabPosition, which LastTabLoader sets before moving the pager, so restoring the
 * saved tab is not logged as a switch.
 */
package com.kwai.sogame.subbus.feed;

import android.support.v4.view.ViewPager;

import com.kwai.chat.components.clogic.PrefsHelper;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.combus.ExecutorPools;

import java.util.HashMap;

class SquareTabPageListener implements ViewPager.OnPageChangeListener {
    final SquareFragment fragment;

    SquareTabPageListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.lastTabPosition != position) {
            // Page 0 reports tab 4 and any other page reports tab 5, both with action 2.
            if (0 == position) {
                HashMap<String, String> rawParams = new HashMap<>();
                rawParams.put("tab", "4");
                rawParams.put("action", "2");
                StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", rawParams);
            } else {
                HashMap<String, String> rawParams = new HashMap<>();
                rawParams.put("tab", "5");
                rawParams.put("action", "2");
                StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", rawParams);
            }
        }
        fragment.lastTabPosition = position;
        // The preference write runs on a background executor. The lambda reads lastTabPosition
        // when it runs, not when it is posted, so a quick later switch may be saved instead.
        ExecutorPools.getPrimaryExecutor().execute(() -> PrefsHelper.putInt("sp_key_last_tab_square_fragment", fragment.lastTabPosition));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
