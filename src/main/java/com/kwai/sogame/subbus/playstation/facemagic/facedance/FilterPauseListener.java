package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.velbeno.gifshow.magicemoji.GpuFilterConsumer;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Pauses the activity's filter group when the listener is handed that same group.
 */
class FilterPauseListener implements GpuFilterConsumer {

    final FaceDanceActivity activity;

    FilterPauseListener(FaceDanceActivity faceDanceActivity) {
        this.activity = faceDanceActivity;
    }

    @Override
    public void onGpuFilter(GPUImageFilter filter) {
        // Reference check: any other filter passed in is ignored.
        if (filter == this.activity.filter) {
            this.activity.filter.pauseManually();
        }
    }
}
