/*
 * Notifies every filter in the group's mFilters list that implements OnStartRecordingListener that
 * recording is starting, by calling startRecording on each when run.
 */
package com.velbeno.plugin.magicemoji.filter;

import com.velbeno.gifshow.magicemoji.OnStartRecordingListener;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

class StartRecordingRunnable implements Runnable {
    final FaceFilterGroupImpl mGroup;

    StartRecordingRunnable(FaceFilterGroupImpl group) {
        this.mGroup = group;
    }

    @Override
    public void run() {
        for (GPUImageFilter filter : mGroup.mFilters) {
            if (filter instanceof OnStartRecordingListener) {
                ((OnStartRecordingListener) filter).startRecording();
            }
        }
    }
}
