/*
 * Forwards thumbnail requests from the thumbnail adapter to the clip fragment's presenter, and
 * drops them once the host activity is finishing.
 */
package com.kwai.sogame.combus.videoprocess.ui;

import com.kwai.sogame.combus.videoprocess.adapter.VideoThumbnailAdapter;

class ClipThumbnailSeekListener implements VideoThumbnailAdapter.ThumbnailListener {
    final VideoClipFragment fragment;

    ClipThumbnailSeekListener(VideoClipFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onThumbnailRequested(int seekTime) {
        // The fragment must still be attached, since getActivity() is dereferenced here.
        if (fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.presenter.requestThumbnail(seekTime);
    }
}
