/*
 * Keeps the preview activity's current item, title and check state in step with the page the user
 * moves to; scroll callbacks are ignored.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.v4.view.ViewPager;

class ImagePreviewPageListener implements ViewPager.OnPageChangeListener {
    final ImageChoosePreviewActivity activity;
    ImagePreviewPageListener(ImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // itemList is null in local preview mode, where there is only one page.
        if (activity.itemList != null) {
            // Position indexes itemList directly, so itemList needs an entry for every page the
            // pager can select.
            activity.currentItem = activity.itemList.get(position);
            activity.updateTitle();
            activity.updateCheckState();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
