/*
 * Rebuilds MainFragment's header each time its three-page ViewPager selects a page. For each page
 * it saves the page name as the last tab, sets the title, shows or hides the right button, texts
 * and gold count, and shows the divider according to that page's flag. It then refreshes the red
 * dot and reports a tab action. The saved names are the ones MainLastTabTask compares against.
 */
package com.kwai.sogame.combus.launch;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.R;
import com.kwai.sogame.combus.theme.ThemeManager;

import java.util.HashMap;
import java.util.Map;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment mainFragment;

    MainPageChangeListener(MainFragment fragment) {
        mainFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        Logger.info("MainFragment", position + "");

        // Page 0, the game page, shows the gold count and leaves rightBtn and tvRightAssist
        // untouched here. Its divider follows tab0Visible.
        if (position == 0) {
            mainFragment.saveLastTab("gametab");
            mainFragment.setTitleRes(R.string.bottom_tab_game_title);
            mainFragment.updateGameTabIcons();
            mainFragment.tvRight.setVisibility(View.GONE);
            mainFragment.tvMyGoldCnt.setVisibility(View.VISIBLE);
            mainFragment.imgMyGoldCnt.setVisibility(View.VISIBLE);
            mainFragment.divideView.setVisibility(mainFragment.tab0Visible ? View.VISIBLE : View.GONE);
            mainFragment.updateRightRedPoint();
            // The reported tab is the position plus one, so position 0 sends "1" and position 2
            // sends "3". The action is "2" on every page.
            Map<String, String> param = new HashMap<>();
            param.put("tab", "1");
            param.put("action", "2");
            StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", param);
        } else if (position == 1) {
            // Pages 1 and 2 run the same steps and differ only in the saved name, title, right
            // button icon and divider flag. Only page 1 also calls showKsSyncDialog.
            mainFragment.saveLastTab("squaretab");
            mainFragment.setTitleRes(R.string.bottom_tab_square_title);
            mainFragment.layoutGoldCountWide();
            mainFragment.rightBtn.setVisibility(View.VISIBLE);
            // The icon is resolved from the current theme at each selection, so it matches
            // whatever theme is active at that moment.
            mainFragment.rightBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_navi_post_src));
            mainFragment.tvRight.setVisibility(View.GONE);
            mainFragment.imgMyGoldCnt.setVisibility(View.GONE);
            mainFragment.tvMyGoldCnt.setVisibility(View.GONE);
            mainFragment.tvRightAssist.setVisibility(View.GONE);
            mainFragment.divideView.setVisibility(mainFragment.tab1Visible ? View.VISIBLE : View.GONE);
            mainFragment.updateRightRedPoint();
            mainFragment.showKsSyncDialog();
            Map<String, String> param = new HashMap<>();
            param.put("tab", "2");
            param.put("action", "2");
            StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", param);
        } else if (position == 2) {
            mainFragment.saveLastTab("messagetab");
            mainFragment.setTitleRes(R.string.bottom_tab_chat_title);
            mainFragment.layoutGoldCountWide();
            mainFragment.rightBtn.setVisibility(View.VISIBLE);
            mainFragment.rightBtn.setImageResource(ThemeManager.getInstance().resolveThemeAttr(R.attr.icon_navi_contact_src));
            mainFragment.tvRight.setVisibility(View.GONE);
            mainFragment.imgMyGoldCnt.setVisibility(View.GONE);
            mainFragment.tvMyGoldCnt.setVisibility(View.GONE);
            mainFragment.tvRightAssist.setVisibility(View.GONE);
            mainFragment.divideView.setVisibility(mainFragment.tab2Visible ? View.VISIBLE : View.GONE);
            mainFragment.updateRightRedPoint();
            Map<String, String> param = new HashMap<>();
            param.put("tab", "3");
            param.put("action", "2");
            StatisticsReporter.report("ANDROID_TAB_ACTION_LOG", param);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
