/*
 * Tracks which attachment the image viewer shows: selecting a page sets the current attachment by
 * position and dismisses the progress dialog, and does nothing while attachments is null.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.v4.view.ViewPager;

class ImageViewerPageListener implements ViewPager.OnPageChangeListener {
    final ImageViewerActivity activity;
    ImageViewerPageListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity.attachments != null) {
            activity.currentAttachment = activity.attachments.get(position);
            activity.dismissProgressDialog();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
