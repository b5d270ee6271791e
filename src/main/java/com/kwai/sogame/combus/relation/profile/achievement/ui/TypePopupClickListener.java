/*
 * Maps a tapped row to a rank type: today 1, yesterday 2, current month 3, last month 4. It tells
 * the popup's listener, then dismisses the window.
 */
package com.kwai.sogame.combus.relation.profile.achievement.ui;

import android.view.View;

import com.kwai.sogame.R;

class TypePopupClickListener implements View.OnClickListener {

    final AchievementTypePopup popup;

    TypePopupClickListener(AchievementTypePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Other view ids fall through untouched and the window stays open.
        switch (v.getId()) {
            case R.id.txt_today:
                // With no listener set, the tap still dismisses the window.
                if (popup.listener != null) {
                    popup.listener.onTypeSelected(1);
                }
                popup.popup.dismiss();
                break;
            case R.id.txt_yesterday:
                if (popup.listener != null) {
                    popup.listener.onTypeSelected(2);
                }
                popup.popup.dismiss();
                break;
            case R.id.txt_cur_month:
                if (popup.listener != null) {
                    popup.listener.onTypeSelected(3);
                }
                popup.popup.dismiss();
                break;
            case R.id.txt_last_month:
                if (popup.listener != null) {
                    popup.listener.onTypeSelected(4);
                }
                popup.popup.dismiss();
                break;
        }
    }
}
