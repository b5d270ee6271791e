/*
 * Runnable that renders the laid-out share view to an image named share.jpg through
 * ShareImageUtils. The outcome goes to a ShareImageCallback, which reaches back through this task
 * to the share settings.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common;

import com.kwai.sogame.combus.share.ShareImageUtils;

class ShareDelayTask implements Runnable {

    final ShareLayoutListener layoutListener;

    ShareDelayTask(ShareLayoutListener layoutListener) {
        this.layoutListener = layoutListener;
    }

    @Override
    public void run() {
        ShareImageUtils
                .saveShareImage(layoutListener.holder.proxy.activity, "", layoutListener.view,
                        layoutListener.shareMode, false, "share.jpg",
                        new ShareImageCallback(this));
    }
}
