package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.velbeno.gifshow.magicemoji.GpuFilterListener;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Pauses the activity's filter group once the preview has loaded the filter that carries it, so
 * the game starts only when the activity resumes it.
 */
class FilterPauseListener implements GpuFilterListener {

    final FaceDanceActivity activity;

    FilterPauseListener(FaceDanceActivity faceDanceActivity) {
        this.activity = faceDanceActivity;
    }

    @Override
    public void onFilterStart(GPUImageFilter filter) {
    }

    @Override
    public void onFilterEnd(GPUImageFilter filter) {
        if (filter != null && this.activity.filter != null) {
            this.activity.filter.pauseManually();
        }
    }
}
