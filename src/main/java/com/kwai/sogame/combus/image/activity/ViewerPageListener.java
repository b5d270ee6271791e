/*
 * Keeps ImageViewerActivity's currentAttachment in step with the selected page, which is what the
 * download button acts on. It then re-shows the download button; it does nothing while the
 * attachment list is null.
 */
package com.kwai.sogame.combus.image.activity;

import android.support.v4.view.ViewPager;

class ViewerPageListener implements ViewPager.OnPageChangeListener {

    final ImageViewerActivity activity;

    ViewerPageListener(ImageViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        if (activity.attachments != null) {
            activity.currentAttachment = activity.attachments.get(position);
            activity.showDownloadButton();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
