/*
 * The presenter uses this to bind its stream to the view's lifecycle and to deliver the bitmap,
 * with null meaning failure.
 */
package com.kwai.sogame.combus.relation.capture;

import android.graphics.Bitmap;

import com.trello.rxlifecycle2.LifecycleTransformer;

public interface QrcodeView {
    LifecycleTransformer lifecycleProvider();

    void showQrcode(Bitmap bitmap);
}
