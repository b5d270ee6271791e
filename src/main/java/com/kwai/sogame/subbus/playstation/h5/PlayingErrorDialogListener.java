/*
 * Handles a click on the in-game error dialog by flagging it, reporting it and finishing the game.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.content.DialogInterface;

import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class PlayingErrorDialogListener  implements DialogInterface.OnClickListener {
    final H5GameX5WebViewActivity activity;

    PlayingErrorDialogListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set first, so the flag is already true by the time finishGame runs.
        activity.errorClicked = true;
        PlayStationClient.getInstance().reportEvent("GAME_PLAYING_ERROR_CLICK");

        activity.finishGame();
    }
}
