/*
 * Reports a recognized audio trigger: it notifies the group's trigger-action detect manager, first
 * without and then with the trigger type, and only then triggers each TriggerableFilter among the
 * running filters with that type.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.TriggerableFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class AudioRecognizedRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final int mTriggerType;

    AudioRecognizedRunnable(FaceFilterGroupImpl group, int triggerType) {
        this.mGroup = group;
        this.mTriggerType = triggerType;
    }

    @Override
    public void run() {
        mGroup.mTriggerActionDetectManager.onAudioRecognized();
        mGroup.mTriggerActionDetectManager.onSingleAudioRecognized(this.mTriggerType);
        for (GPUImageFilter filter : mGroup.getRunningFilters()) {
            if (filter instanceof TriggerableFilter) {
                ((TriggerableFilter) filter).trigger(this.mTriggerType);
            }
        }
    }
}
