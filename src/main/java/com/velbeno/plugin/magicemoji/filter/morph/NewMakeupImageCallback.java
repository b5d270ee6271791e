/*
 * Image loader for CGENativeLibrary, held with a GPUImageNewMakeupFilter2. It decodes each
 * requested file path with BitmapFactory and recycles the Bitmap when the library calls
 * loadImageOK.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.wysaid.nativePort.CGENativeLibrary;

class NewMakeupImageCallback implements CGENativeLibrary.LoadImageCallback {
    final GPUImageNewMakeupFilter2 filter;

    NewMakeupImageCallback(GPUImageNewMakeupFilter2 gPUImageNewMakeupFilter2) {
        this.filter = gPUImageNewMakeupFilter2;
    }

    @Override
    public Bitmap loadImage(String name, Object args) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(name);
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object args) {
        bmp.recycle();
    }
}
