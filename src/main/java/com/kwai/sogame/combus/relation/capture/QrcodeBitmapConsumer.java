/*
 * Takes the loaded avatar bitmap, puts it on the share content view and, 200 ms later, posts the
 * step that saves that view as an image.
 */
package com.kwai.sogame.combus.relation.capture;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

class QrcodeBitmapConsumer implements Consumer {
    final QrcodeLayoutListener parent;

    QrcodeBitmapConsumer(QrcodeLayoutListener parent) {
        this.parent = parent;
    }

    @Override
    public void accept(Object o) throws Exception {
        applyBitmap((Bitmap) o);
    }

    public void applyBitmap(Bitmap bitmap) throws Exception {
        parent.activity.contentView.setAvatar(bitmap);
        parent.activity.postDelayedSafely(new ShareContentRunnable(this), 200L);
    }
}
