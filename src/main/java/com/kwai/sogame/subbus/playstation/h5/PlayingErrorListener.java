/*
 * Dialog listener for the playing-error dialog: whichever button is pressed, it sends a
 * GAME_PLAYING_ERROR_CLICK statistic through the PlayStationClient singleton and then closes the
 * activity with finishWithoutEvent.
 */
package com.kwai.sogame.subbus.playstation.h5;

import android.content.DialogInterface;

import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class PlayingErrorListener implements DialogInterface.OnClickListener {

    final H5GameX5WebViewActivity activity;

    PlayingErrorListener(H5GameX5WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        SingletonManager.getInstance(PlayStationClient.class).sendStatistics("GAME_PLAYING_ERROR_CLICK");
        activity.finishWithoutEvent();
    }
}
