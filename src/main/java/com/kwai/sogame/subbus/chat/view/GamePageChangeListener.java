package com.kwai.sogame.subbus.chat.view;

import android.support.v4.view.ViewPager;

/**
 * Redraws the page dots of the game panel when another page is selected (the dots are drawn from the
 * current item).
 */
class GamePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final GameListPannel pager;

    GamePageChangeListener(GameListPannel pager) {
        this.pager = pager;
    }

    @Override
    public void onPageSelected(int position) {
        pager.invalidate();
    }
}
