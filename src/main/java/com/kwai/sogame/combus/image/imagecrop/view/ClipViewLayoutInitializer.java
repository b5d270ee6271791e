/*
 * One-shot layout listener: on the first global layout pass it asks the ClipViewLayout to load the
 * given image. It then unregisters itself from the image view's tree observer, so the load runs
 * once.
 */
package com.kwai.sogame.combus.image.imagecrop.view;

import android.net.Uri;
import android.view.ViewTreeObserver;

class ClipViewLayoutInitializer implements ViewTreeObserver.OnGlobalLayoutListener {

    final ClipViewLayout layout;
    final Uri uri;

    ClipViewLayoutInitializer(ClipViewLayout layout, Uri uri) {
        this.layout = layout;
        this.uri = uri;
    }

    @Override
    public void onGlobalLayout() {
        layout.loadImage(uri);
        layout.imageView.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);
    }
}
