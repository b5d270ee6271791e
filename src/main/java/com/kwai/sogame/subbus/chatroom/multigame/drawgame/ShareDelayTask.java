/*
 * Runnable that builds and shares an image from the layout listener's share view as "share.jpg",
 * following the listener's saveOnly setting; ShareResultCallback receives the outcome.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.share.ShareUtils;

class ShareDelayTask implements Runnable {

    final ShareViewLayoutListener layoutListener;

    ShareDelayTask(ShareViewLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        ShareUtils.shareImage(layoutListener.activity, "", layoutListener.shareView, layoutListener.saveOnly, false, "share.jpg",
                new ShareResultCallback(this));
    }
}
