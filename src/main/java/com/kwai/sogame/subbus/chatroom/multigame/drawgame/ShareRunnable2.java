/*
 * Delayed task that saves the laid-out share view as share.jpg through ShareImageUtils. It passes
 * shareFlag on and uses ShareImageListener to handle the result.
 */
package com.kwai.sogame.subbus.chatroom.multigame.drawgame;

import com.kwai.sogame.combus.share.ShareImageUtils;

class ShareRunnable2 implements Runnable {
    final ShareViewLayoutListener listener;

    ShareRunnable2(ShareViewLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ShareImageUtils.saveShareImage(listener.proxy.activity,
                "", listener.fragmentView, listener.shareFlag, false,
                "share.jpg", new ShareImageListener(this));
    }
}
