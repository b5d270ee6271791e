/*
 * Resets the whole group when run: each ResetableFilter in mFilters, then the trigger-action
 * detect manager, then the time manager.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.ResetableFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class ResetAllRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;

    ResetAllRunnable(FaceFilterGroupImpl group) {
        this.mGroup = group;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof ResetableFilter) {
                ((ResetableFilter) filter).reset();
            }
        }
        // Runs after the filter loop, so both managers are reset last.
        mGroup.mTriggerActionDetectManager.reset();
        mGroup.mTimeManager.reset();
    }
}
