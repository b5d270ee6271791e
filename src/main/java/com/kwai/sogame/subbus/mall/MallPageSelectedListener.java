package com.kwai.sogame.subbus.mall;

import android.support.v4.view.ViewPager;

/**
 * Added to the pager itself: each page that becomes selected is reported as a tab visit.
 */
class MallPageSelectedListener extends ViewPager.SimpleOnPageChangeListener {
    final MallActivity activity;

    MallPageSelectedListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.reportTabClick(position);
    }
}
