/*
 * Keeps the large image page in step with the pager. On each page change it sets the activity's
 * currentItem from mediaList and updates the indicator. It then stops the shared video view if
 * that view holds another page's video.
 */
package com.kwai.sogame.subbus.feed.publish;

import android.support.v4.view.ViewPager;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

class LargeImagePageListener implements ViewPager.OnPageChangeListener {
    final LargeImageSelectActivity activity;

    LargeImagePageListener(LargeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity.mediaList != null) {
            // position must be a valid index into mediaList, so the list has to match the pager's
            // pages. If mediaList is null, currentItem keeps its old value.
            activity.currentItem = activity.mediaList.get(position);
            activity.updateIndicator();
        }
        if (activity.videoView != null) {
            LocalMediaItem mediaItem = (LocalMediaItem) activity.videoView.getTag();
            if (mediaItem != null) {
                // stop and hide a video that belongs to another page
                if (!activity.currentItem.mediaItem.path.equals(mediaItem.path)) {
                    activity.videoView.pause();
                    // Clearing the tag means onFirstFrame no longer matches this view. Alpha 0
                    // keeps the view hidden until a matching first frame sets it back to 1.
                    activity.videoView.release(true);
                    activity.videoView.setTag(null);
                    activity.videoView.setAlpha(0f);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
