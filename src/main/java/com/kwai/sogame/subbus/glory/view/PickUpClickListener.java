/*
 * Handles taps on the pick-up dialog's two texts by view id: pick-up notifies the dialog's
 * listener, and the ad guide plays an ad for the Activity and sends two reports.
 */
package com.kwai.sogame.subbus.glory.view;

import android.view.View;

import com.kwai.sogame.R;
import com.kwai.sogame.combus.advertisement.AdsManager;

class PickUpClickListener implements View.OnClickListener {

    private final GloryPickUpDialog dialog;

    PickUpClickListener(GloryPickUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_pick_up) {
            if (dialog.listener != null) {
                dialog.listener.onPickUp();
            }

        } else if (v.getId() == R.id.txt_ads_guide) {
            AdsManager.getInstance().showAds(dialog.activity, "sogame_use", 1);
            // The reports come after the show request and read the achievement id that
            // showAdPrompt stored on the dialog.
            dialog.reportAdShowRequest();
            dialog.reportPopupAction("3");
        }
    }
}
