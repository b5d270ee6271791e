/*
 * Packages a call that makes each CoutableLoopFilter in the group's mFilters list add a loop, so
 * the group can run it later as a Runnable.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.CoutableLoopFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class AddLoopRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;

    AddLoopRunnable(FaceFilterGroupImpl group) {
        this.mGroup = group;
    }

    @Override
    public void run() {
        // Reads the mFilters field directly, unlike runnables that go through getRunningFilters().
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof CoutableLoopFilter) {
                ((CoutableLoopFilter) filter).addLoop();
            }
        }
    }
}
