/*
 * Forwards the app-internal broadcasts registered by PlayStationServerBinder.register to whichever
 * delegate is current.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PlayStationBroadcastReceiver extends BroadcastReceiver {

    final PlayStationServerBinder serverBinder;

    PlayStationBroadcastReceiver(PlayStationServerBinder serverBinder) {
        this.serverBinder = serverBinder;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The delegate is looked up for each broadcast, so delivery switches to the real handler
        // once account loading completes.
        serverBinder.getDelegate().onReceiveBroadcast(context, intent);
    }
}
