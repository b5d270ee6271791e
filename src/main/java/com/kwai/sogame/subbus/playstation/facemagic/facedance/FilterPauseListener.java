package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.velbeno.gifshow.magicemoji.FilterListener;

import jp.co.cyberagent.android.gpuimage.a_2;

/**
 * Pauses the activity's filter group when the listener is handed that same group.
 */
class FilterPauseListener implements FilterListener {

    final FaceDanceActivity activity;

    FilterPauseListener(FaceDanceActivity faceDanceActivity) {
        this.activity = faceDanceActivity;
    }

    @Override
    public void handleFilter(a_2 filter) {
        // Reference check: any other filter passed in is ignored.
        if (filter == this.activity.filter) {
            this.activity.filter.pauseManually();
        }
    }
}
