/*
 * Announces a video segment change to every OnVideoSegmentChangeListener in the group's mFilters
 * list when run, giving both the new and the previous segment index.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.OnVideoSegmentChangeListener;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class VideoSegmentRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final int mCurrentSegment;
    final int mOldSegment;

    /**
     * The new index comes first, then the old one, and the callback receives them in that order.
     */
    VideoSegmentRunnable(FaceFilterGroupImpl group, int index, int oldIndex) {
        this.mGroup = group;
        this.mCurrentSegment = index;
        this.mOldSegment = oldIndex;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof OnVideoSegmentChangeListener) {
                ((OnVideoSegmentChangeListener) filter).onVideoSegmentChange(this.mCurrentSegment, this.mOldSegment);
            }
        }
    }
}
