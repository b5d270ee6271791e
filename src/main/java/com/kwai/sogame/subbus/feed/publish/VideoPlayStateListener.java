/*
 * Shows the shared video view at its first frame, but only when the current item is a video and
 * the view's tag holds that same item's path. Otherwise the view keeps its alpha, which is 0 after
 * a page change. Every other video state is ignored.
 */
package com.kwai.sogame.subbus.feed.publish;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;
import com.kwai.sogame.combus.config.MimeTypes;
import com.kwai.sogame.combus.ui.videoview.VideoStateListener;

class VideoPlayStateListener implements VideoStateListener {
    final LargeImageSelectActivity activity;

    VideoPlayStateListener(LargeImageSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFirstFrame() {
        // show the video view only if it still plays the current page's video
        if (activity.currentItem != null && activity.currentItem.mediaItem != null && MimeTypes.isVideo(activity.currentItem.mediaItem.mimeType)) {
            if (activity.videoView != null && activity.videoView.getTag() != null
                    && (((LocalMediaItem) activity.videoView.getTag()).path.equals(activity.currentItem.mediaItem.path))) {
                // Undoes the alpha 0 set when the pager leaves a video, so a late first frame from
                // an earlier page never shows.
                activity.videoView.setAlpha(1);
            }
        }
    }

    @Override
    public void onInitSuccess() {

    }

    @Override
    public void onPlayCompleted() {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onInfo() {

    }
}
