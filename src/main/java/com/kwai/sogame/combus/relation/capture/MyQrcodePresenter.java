/*
 * Generates the user's QR code bitmap on the IO scheduler and delivers the bitmap, or the error,
 * to the view on the main thread, bound to the view's lifecycle.
 */
package com.kwai.sogame.combus.relation.capture;

import com.kwai.sogame.combus.lifecycle.RxSchedulers;

import io.reactivex.Observable;

import java.lang.ref.WeakReference;

public class MyQrcodePresenter {

    WeakReference<QrcodeView> viewRef;

    public MyQrcodePresenter(QrcodeView view) {
        viewRef = new WeakReference<>(view);
    }

    public void requestQrcode(final int qrcodeSize) {
        // With no view left there is no one to show the result, so nothing is started.
        if (viewRef == null || viewRef.get() == null) {
            return;
        }
        Observable.create(new QrcodeGenerator(this, qrcodeSize))
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.mainThread())
                .compose(viewRef.get().lifecycleProvider())
                .subscribe(new BitmapSuccessConsumer(this), new BitmapErrorConsumer(this));
    }
}
