/*
 * Relays commands and payloads between the parts of the play-station subsystem as Android
 * broadcasts. Each method builds an Intent with its own action string, stores the command under
 * EXTRA_CMD and the payload under EXTRA_PARAMS, and sends it through the application context from
 * GlobalData. The class keeps no state and needs no call order. Receivers choose their handling by
 * the action string.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.Intent;

import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.chat.components.mylogger.MyLog;

/**
 * Each method works the same way: log the command, build the Intent, pin it to this app's package
 * and send it.
 */
class PlayStationIPCBroadcastNotify {

    private static final String TAG = "PSIPCBroadcastNotify";

    public static void sendNativeNetworkPacketByBroadcast(String cmd, byte[] data) {
        MyLog.v(TAG, "sendNativeNetworkPacketByBroadcast cmd=" + cmd);
        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET");
        // Pinning the package limits delivery to receivers inside this application, so other apps
        // never get these packets.
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        // Packet methods put EXTRA_PARAMS as a byte array, while the notify methods put it as a
        // String, so a receiver must read it with the matching getter.
        intent.putExtra("EXTRA_PARAMS", data);
        GlobalData.app().sendBroadcast(intent);
    }

    public static void sendGamePacketByBroadcast(String cmd, byte[] data) {
        MyLog.v(TAG, "sendGamePacketByBroadcast cmd=" + cmd);
        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET");
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", data);
        GlobalData.app().sendBroadcast(intent);
    }

    public static void notifyPlayStationServerByBroadcast(String cmd, String data) {
        MyLog.v(TAG, "notifyPlayStationServerByBroadcast cmd=" + cmd + ", params=" + data);
        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER");
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", data);
        GlobalData.app().sendBroadcast(intent);
    }

    public static void receivedNativeNetworkPacketByBroadcast(String cmd, String reqSeq, byte[] data) {
        MyLog.v(TAG, "receivedGamePacketByBroadcast cmd=" + cmd);
        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET");
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        // The request sequence goes with the packet so the receiver can match it to the request it
        // answers.
        intent.putExtra("EXTRA_REQ_SEQ", reqSeq);
        intent.putExtra("EXTRA_PARAMS", data);
        GlobalData.app().sendBroadcast(intent);
    }

    public static void receivedGamePacketByBroadcast(String cmd, String ownerId, String gameId, byte[] data) {
        MyLog.v(TAG, "receivedGamePacketByBroadcast cmd=" + cmd);
        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET");
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        // The ownerId argument is stored under EXTRA_GAME_ID and the gameId argument under
        // EXTRA_ROOM_ID.
        intent.putExtra("EXTRA_GAME_ID", ownerId);
        intent.putExtra("EXTRA_ROOM_ID", gameId);
        intent.putExtra("EXTRA_PARAMS", data);
        GlobalData.app().sendBroadcast(intent);
    }

    public static void notifyPlayStationClientByBroadcast(String cmd, String data) {
        // Only the first 200 characters of params are logged. A null payload logs as "null" and
        // does not throw.
        MyLog.v(TAG, "notifyPlayStationClientByBroadcast cmd=" + cmd + ", params=" + (data != null && data.length() > 200 ? data.substring(0, 200) : data));
        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT");
        intent.setPackage(GlobalData.app().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", data);
        GlobalData.app().sendBroadcast(intent);
    }
}
