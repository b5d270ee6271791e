/*
 * Keeps ImageChoosePreviewActivity's currentItem in step with the selected page, then refreshes
 * its title and checkbox state. It does nothing while itemList is null.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.v4.view.ViewPager;

class PreviewPageListener implements ViewPager.OnPageChangeListener {

    final ImageChoosePreviewActivity activity;

    PreviewPageListener(ImageChoosePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.itemList != null) {
            // Reads itemList, so in single-file mode it acts only if a list is left over from an
            // earlier selection launch.
            activity.currentItem = activity.itemList.get(position);
            activity.updateTitle();
            activity.updateCheckState();
        }
    }
}
