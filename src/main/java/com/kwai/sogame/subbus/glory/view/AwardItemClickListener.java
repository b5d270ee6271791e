/*
 * Passes a clicked award item, looked up by the view's tag as an index into the owner's awards, to
 * the owner's listener.
 */
package com.kwai.sogame.subbus.glory.view;

import android.view.View;

class AwardItemClickListener implements View.OnClickListener{
    final GloryAwardsRecycleView owner;

    AwardItemClickListener(GloryAwardsRecycleView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any exception here, such as a missing tag or an out-of-range index, ends the click
        // silently.
        try {
            if (owner.listener != null) {
                owner.listener.onAwardClick(owner.awards.get((int) v.getTag()));
            }
        } catch (Exception ignored) {
        }
    }
}
