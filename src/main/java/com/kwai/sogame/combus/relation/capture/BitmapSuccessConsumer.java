/*
 * Receives the generated QR code bitmap on the main thread and hands it to the presenter's view,
 * unless that weakly referenced view has already been collected.
 */
package com.kwai.sogame.combus.relation.capture;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

class BitmapSuccessConsumer implements Consumer {
    final MyQrcodePresenter presenter;

    BitmapSuccessConsumer(MyQrcodePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        dispatchBitmap((Bitmap) o);
    }

    public void dispatchBitmap(Bitmap bitmap) throws Exception {
        if (presenter.viewRef == null || presenter.viewRef.get() == null) {
            return;
        }
        presenter.viewRef.get().showQrcode(bitmap);
    }
}
