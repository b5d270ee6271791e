/*
 * Saves the filled share content view as "qrcodeshare.jpg" through ShareImageUtils, using the
 * activity's current shareMode and callback. It reaches the activity through its consumer and then
 * the listener.
 */
package com.kwai.sogame.combus.relation.capture;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.share.ShareImageUtils;

class ShareContentRunnable implements Runnable {
    final QrcodeBitmapConsumer holder;

    ShareContentRunnable(QrcodeBitmapConsumer holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ShareImageUtils.saveShareImage(AppContext.getContext(), "", holder.parent.activity.contentView,
                holder.parent.activity.shareMode, false, "qrcodeshare.jpg",
                holder.parent.activity.shareCallback);
    }
}
