/*
 * Delivers server messages that arrive as broadcasts instead of binder calls. Each of three
 * actions and its extras map onto the matching PlayStationClient callback method, so both delivery
 * paths end in the same event posts. Intents with any other action are ignored.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.kwai.chat.components.log.Logger;

class ClientReceiver extends BroadcastReceiver {

    final PlayStationClient client;

    ClientReceiver(PlayStationClient client) {
        this.client = client;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.trace("PlayStationClient", "onReceive action=" + intent.getAction());
        try {
            if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET".equals(intent.getAction())) {// 接收
                // Game packet: the command, game id, room id and raw bytes go to notifyEvent; an
                // absent extra arrives as null.
                client.notifyEvent(intent.getStringExtra("EXTRA_CMD"),
                        intent.getStringExtra("EXTRA_GAME_ID"),
                        intent.getStringExtra("EXTRA_ROOM_ID"),
                        intent.getByteArrayExtra("EXTRA_PARAMS"));
            } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT".equals(intent.getAction())) {
                client.notifyState(intent.getStringExtra("EXTRA_CMD"),
                        intent.getStringExtra("EXTRA_PARAMS"));
            } else if ("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET".equals(intent.getAction())) {
                // Transport packet: the request sequence travels as a string extra alongside the
                // command and the bytes.
                client.notifyData(intent.getStringExtra("EXTRA_CMD"),
                        intent.getStringExtra("EXTRA_REQ_SEQ"),
                        intent.getByteArrayExtra("EXTRA_PARAMS"));
            }
        } catch (RemoteException e) {
            // The callbacks declare RemoteException because they implement the binder interface; a
            // failure here is only logged and the broadcast is dropped.
            Logger.trace("PlayStationClient", "onReceive failed action=" + intent.getAction() + " error=" + e);
        }
    }
}
