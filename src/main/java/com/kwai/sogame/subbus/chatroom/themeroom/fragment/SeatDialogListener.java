/*
 * Positive-button handler for the seat fragment's theme dialog; it forwards the press to the
 * fragment's theme listener as onCancel.
 */
package com.kwai.sogame.subbus.chatroom.themeroom.fragment;

import android.content.DialogInterface;

class SeatDialogListener implements DialogInterface.OnClickListener {

    final ChatRoomThemeSeatFragment seatFragment;

    SeatDialogListener(ChatRoomThemeSeatFragment fragment) {
        this.seatFragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With no listener set the press has no effect beyond the dialog's own behaviour.
        if (seatFragment.themeListener != null) {
            seatFragment.themeListener.onCancel();
        }
    }
}
