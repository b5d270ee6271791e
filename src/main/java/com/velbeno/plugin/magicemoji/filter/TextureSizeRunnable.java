/*
 * Passes the texture width and height to every FaceFilter in the group's mFilters list when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class TextureSizeRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final int height;
    final int width;

    /**
     * Arguments arrive width first, height second, matching setTextureSize, even though the fields
     * are declared height then width.
     */
    TextureSizeRunnable(FaceFilterGroupImpl group, int width, int height) {
        this.mGroup = group;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof FaceFilter) {
                ((FaceFilter) filter).setTextureSize(this.width, this.height);
            }
        }
    }
}
