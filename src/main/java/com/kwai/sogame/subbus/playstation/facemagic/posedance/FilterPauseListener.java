package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.velbeno.gifshow.magicemoji.GpuFilterListener;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Pauses the camera filter group once the preview has loaded the filter that carries it, so the
 * game runs only after StartGameNtf resumes it.
 */
class FilterPauseListener implements GpuFilterListener {
    final PoseDanceActivity activity;

    FilterPauseListener(PoseDanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterStart(GPUImageFilter filter) {
    }

    @Override
    public void onFilterEnd(GPUImageFilter filter) {
        if (filter != null && activity.cameraFilter != null) {
            activity.cameraFilter.pauseManually();
        }
    }
}
