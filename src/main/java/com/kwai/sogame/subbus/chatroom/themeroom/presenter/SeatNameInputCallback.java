/*
 * Takes the confirmed text from the seat name dialog and sends it to the theme service for the
 * current room. The seat index is the one captured when the dialog was created. Dismissing the
 * dialog without confirming sends nothing.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.presenter;

import com.kwai.sogame.combus.ui.InputDialog;

class SeatNameInputCallback implements InputDialog.InputListener {

    final ThemeActionHandler handler;
    final int seatIndex;

    SeatNameInputCallback(ThemeActionHandler handler, int seatIndex) {
        this.handler = handler;
        this.seatIndex = seatIndex;
    }

    @Override
    public void onConfirm(String name) {
        // Both themeService and presenter.detailInfo are checked here.
        if (handler.presenter.themeService != null && handler.presenter.detailInfo != null) {
            // The name is sent as entered, with no check for empty text here.
            handler.presenter.themeService.updateSeatName(handler.presenter.detailInfo.roomId, seatIndex, name);
        }
    }

    @Override
    public void onDismiss() {

    }
}
