/*
 * Delayed step of the share flow. It saves the laid-out share view as share.jpg through
 * ShareImageUtils, using the activity, view and share flag captured by ShareLayoutListener, and
 * reports to a GameOverShareListener.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.share.ShareImageUtils;

class ShareRunnable implements Runnable {

    final ShareLayoutListener layoutListener;

    ShareRunnable(ShareLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        ShareImageUtils.saveShareImage(layoutListener.activity, "", layoutListener.shareView, layoutListener.shareFlag, false, "share.jpg",
                new GameOverShareListener(this));
    }
}
