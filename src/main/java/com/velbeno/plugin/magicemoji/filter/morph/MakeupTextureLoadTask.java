/*
 * A Runnable that uploads a Bitmap as GPUImageMakeupFilter's makeup texture. It does so only when
 * makeupTexture is still -1, so an existing texture is never replaced.
 */
package com.velbeno.plugin.magicemoji.filter.morph;

import android.graphics.Bitmap;

import com.velbeno.plugin.magicemoji.filter.morph.util.GlUtil;

class MakeupTextureLoadTask implements Runnable {
    final Bitmap bitmap;
    final GPUImageMakeupFilter filter;

    MakeupTextureLoadTask(GPUImageMakeupFilter gPUImageMakeupFilter, Bitmap bitmap) {
        this.filter = gPUImageMakeupFilter;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        if (this.filter.makeupTexture == -1) {
            if (this.bitmap.isRecycled()) {
                // A recycled bitmap leaves makeupTexture at -1, so a later task with a usable
                // bitmap can still load it.
                return;
            }
            this.filter.makeupTexture = GlUtil.loadTexture(this.bitmap);
        }
    }
}
