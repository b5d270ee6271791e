/*
 * Click handler for the popup's game center area: it posts a GameTickEvent on the event bus, then
 * dismisses the popup it belongs to.
 */
package com.kwai.sogame.subbus.game.ui;

import android.view.View;

import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.sogame.subbus.game.event.GameTickEvent;

class GoGameCenterPopupClickListener implements View.OnClickListener {
    final GoGameCenterPopup popup;

    GoGameCenterPopupClickListener(GoGameCenterPopup popup) {
        this.popup = popup;
    }


    @Override
    public void onClick(View v) {
        EventBusUtils.post(new GameTickEvent());
        popup.dismiss();
    }
}
