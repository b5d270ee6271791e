/*
 * Forwards each stroke record reported by the graffiti sync manager to the drawing fragment's
 * callback, dropping it when either the callback or the record is null.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.drawgame.data.DrawDataRecord;

class DrawDataListener implements GraffitiSyncManager.StrokeListener {

    final DrawingFragment fragment;

    DrawDataListener(DrawingFragment drawingFragment) {
        this.fragment=drawingFragment;
    }

    @Override
    public void onStroke(DrawDataRecord drawingData) {
        if (fragment.callback != null && drawingData != null) {
            fragment.callback.onRecordChanged(drawingData);
        }
    }
}
