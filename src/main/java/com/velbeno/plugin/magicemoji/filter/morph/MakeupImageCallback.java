/*
 * Image loader given to CGENativeLibrary while MakeupMorphFilter creates its makeup wrapper. It
 * decodes each requested file path into a Bitmap and recycles that Bitmap when the library calls
 * loadImageOK.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.wysaid.nativePort.CGENativeLibrary;

class MakeupImageCallback implements CGENativeLibrary.LoadImageCallback {
    final MakeupMorphFilter filter;

    MakeupImageCallback(MakeupMorphFilter makeupMorphFilter) {
        this.filter = makeupMorphFilter;
    }

    @Override
    public Bitmap loadImage(String name, Object args) {
        return BitmapFactory.decodeFile(name);
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object args) {
        bmp.recycle();
    }
}
