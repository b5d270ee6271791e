/*
 * Keeps the panel's tab indicator in step with its view pager by passing every scroll, selection
 * and scroll-state event to the indicator. TabItemClickListener carries a selection the other way.
 */
package com.kwai.sogame.combus.ui.view;

import android.support.v4.view.ViewPager;

class RichMediaPageListener implements ViewPager.OnPageChangeListener{

    final RichMediaInputPanel panel;

    RichMediaPageListener(RichMediaInputPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        panel.tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        panel.tabIndicator.setCurrentItem(position, true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        panel.tabIndicator.onPageScrollStateChanged(state);
    }
}
