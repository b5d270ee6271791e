/*
 * Passes panel changes to the sync manager: each change sets canDraw, so the next timer tick sends
 * an incremental record.
 */
package com.kwai.sogame.subbus.multigame.drawgame;

import com.kwai.sogame.subbus.multigame.drawgame.grafiiti.GraffitiPanelView;

class PanelCallback implements GraffitiPanelView.PanelListener {
    final GraffitiSyncManager owner;

    PanelCallback(GraffitiSyncManager owner){
        this.owner = owner;
    }

    @Override
    public void onChanged() {
        owner.canDraw = true;
    }
}
