/*
 * Reacts to page selection in the main view pager by updating the main fragment's header for the
 * chosen tab. It records the tab name, sets the title, configures the right-hand buttons and shows
 * the divider only when that tab's red flag is set. Scroll callbacks are ignored.
 */
package com.kwai.sogame.combus.launch;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.kwai.sogame.R;

class TabChangeListener implements ViewPager.OnPageChangeListener {

    final MainFragment fragment;

    TabChangeListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no op
    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the game tab, 1 the square tab and 2 the chat tab; any other index changes
        // nothing. The names passed to reportLastTab are the same strings LastTabLoader matches
        // against.
        if (position == 0) {
            fragment.reportLastTab("gametab");
            fragment.setTitle(R.string.bottom_tab_game_title);
            // The game tab hides the right button but leaves rightTextButton's visibility as it
            // was.
            fragment.rightButton.setVisibility(View.GONE);
            fragment.refreshGameTabBadge();
            fragment.divideView.setVisibility(fragment.gameTabRedShown ? View.VISIBLE : View.GONE);
            fragment.doNothing();
        } else if (position == 1) {
            fragment.reportLastTab("squaretab");
            fragment.setTitle(R.string.bottom_tab_square_title);
            fragment.rightButton.setVisibility(View.VISIBLE);
            fragment.rightButton.setImageResource(R.drawable.nav_btn_post);
            fragment.rightTextButton.setVisibility(View.GONE);
            fragment.divideView.setVisibility(fragment.squareTabRedShown ? View.VISIBLE : View.GONE);
            fragment.doNothing();
            // Only the square tab also calls showSyncDialog.
            fragment.showSyncDialog();
        } else if (position == 2) {
            fragment.reportLastTab("messagetab");
            fragment.setTitle(R.string.bottom_tab_chat_title);
            fragment.rightButton.setVisibility(View.VISIBLE);
            fragment.rightButton.setImageResource(R.drawable.nav_btn_contact);
            fragment.rightTextButton.setVisibility(View.GONE);
            fragment.divideView.setVisibility(fragment.chatTabRedShown ? View.VISIBLE : View.GONE);
            fragment.doNothing();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no op
    }
}
