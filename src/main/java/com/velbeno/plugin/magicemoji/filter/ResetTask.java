package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.FaceFilterListener;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class ResetTask implements Runnable {
    final MagicEmojiFilterGroup group;

    ResetTask(MagicEmojiFilterGroup group) {
        this.group = group;
    }

    @Override
    public void run() {
        // Only filters implementing FaceFilterListener are reset; then the trigger manager is
        // reset and the frame timer restarts.
        for (GPUImageFilter filter : this.group.filters) {
            if (filter instanceof FaceFilterListener) {
                ((FaceFilterListener) filter).reset();
            }
        }
        this.group.filterManager.reset();
        this.group.frameTimer.reset();
    }
}
