/*
 * Builds the QR code bitmap for the configured profile URL when the presenter's stream is
 * subscribed. It uses the requested pixel size and opaque black and white as the ARGB colours.
 */
package com.kwai.sogame.combus.relation.capture;

import android.graphics.Bitmap;

import com.kwai.sogame.combus.qrcode.QRCodeUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class QrcodeGenerator implements ObservableOnSubscribe<Bitmap> {
    final MyQrcodePresenter presenter;
    final int qrcodeSize;

    QrcodeGenerator(MyQrcodePresenter presenter, int qrcodeSize) {
        this.presenter = presenter;
        this.qrcodeSize = qrcodeSize;
    }

    @Override
    public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
        Bitmap bitmap = QRCodeUtils.createQRCodeBitmap(QrcodeConfigManager.getInstance().getProfileQrcodeUrl(),
                qrcodeSize, "UTF-8", "H", "0",
                0xFF000000, 0xFFFFFFFF, null, null, 0f);
        // If the subscriber was disposed during generation, nothing is emitted.
        if (emitter.isDisposed()) {
            return;
        }
        if (bitmap != null) {
            emitter.onNext(bitmap);
            emitter.onComplete();
        } else {
            // A null bitmap becomes an error so that BitmapErrorConsumer shows the failure.
            emitter.onError(new RuntimeException("generateQrcode error -- bitmap is null"));
        }
    }
}
