/*
 * Forwards pull gestures to the given activity: each pull offset resizes its cover, and release
 * restores the cover height.
 */
package com.kwai.sogame.subbus.feed;

import com.kwai.chat.components.commonview.myswiperefresh.view.OnPullListener;

class NoveltyListenerAdapter implements OnPullListener {

    final NoveltyActivity activity;

    NoveltyListenerAdapter(NoveltyActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPull(int offset) {
        // The offset passes through unscaled.
        activity.updateCoverSize(offset);
    }

    @Override
    public void onRelease() {
        activity.restoreCoverHeight();
    }

}
