/*
 * Sets the recording flag on every FaceFilter in the group's mFilters list when run, whether
 * recording has started or stopped.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.filter.morph.FaceFilter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class RecordingStateRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;
    final boolean mIsRecording;

    /**
     * The flag is fixed at construction; run applies it as captured.
     */
    RecordingStateRunnable(FaceFilterGroupImpl group, boolean isRecording) {
        this.mGroup = group;
        this.mIsRecording = isRecording;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof FaceFilter) {
                ((FaceFilter) filter).setRecordingState(this.mIsRecording);
            }
        }
    }
}
