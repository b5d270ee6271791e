/*
 * Runnable that renders the listener's share view to share.jpg, with or without a cover according
 * to withCover, and reports the result through ShareImageCallback.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.combus.share.ShareImageUtils;

class ShareImageTask implements Runnable {

    final ShareLayoutListener drawPage;

    ShareImageTask(ShareLayoutListener drawHF) {
        this.drawPage = drawHF;
    }

    @Override
    public void run() {
        ShareImageUtils.saveShareImage(drawPage.activity, "", drawPage.shareView, drawPage.withCover, false, "share.jpg", new ShareImageCallback(this));
    }
}
