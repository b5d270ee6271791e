/*
 * Shares the listener's share view as an image named share.jpg, passing its activity and channel
 * flag, with a ShareImageCallback built around this runnable.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.share.ShareUtils;

class ShareRunnable implements Runnable {
    final ShareLayoutListener layoutListener;

    ShareRunnable(ShareLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        ShareUtils.shareImage(layoutListener.activity, "", layoutListener.shareView,
                layoutListener.shareToChannel, false, "share.jpg", new ShareImageCallback(this));
    }
}
