/*
 * Static helpers that pack a command and its payload into an Intent, limit the Intent to this
 * app's package and send it as a broadcast through the application context. Each method uses its
 * own action, and every one of them sets EXTRA_CMD and EXTRA_PARAMS. The two received-packet
 * variants add either a request sequence or game and room ids. PlayStationServerBinder.register
 * listens for three of these actions: send-game-packet, send-native-network-packet and
 * notify-server. The other three actions are outside its filter.
 */
package com.kwai.sogame.subbus.playstation.ipc;

import android.content.Intent;

import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;

class PlayStationIpcBroadcaster {

    public static void sendNativeNetworkPacketByBroadcast(String cmd, byte[] params) {
        Logger.log("PSIPCBroadcastNotify", "sendNativeNetworkPacketByBroadcast cmd=" + cmd);
        Intent it = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET");
        // setPackage limits delivery to receivers in this app's own package, which matches the
        // binder's non-exported receiver registration.
        it.setPackage(AppContext.getContext().getPackageName());
        it.putExtra("EXTRA_CMD", cmd);
        // The byte array travels inside the Intent, so its size counts toward the Binder
        // transaction limit that applies to the broadcast.
        it.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(it);
    }

    public static void sendGamePacketByBroadcast(String cmd, byte[] params) {
        Logger.log("PSIPCBroadcastNotify", "sendGamePacketByBroadcast cmd=" + cmd);
        Intent it = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET");
        it.setPackage(AppContext.getContext().getPackageName());
        it.putExtra("EXTRA_CMD", cmd);
        it.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(it);
    }

    public static void notifyPlayStationServerByBroadcast(String cmd, String params) {
        // Unlike the client variant, this writes the full params string to the log.
        Logger.log("PSIPCBroadcastNotify",
                "notifyPlayStationServerByBroadcast cmd=" + cmd + ", params=" + params);
        Intent it = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER");
        it.setPackage(AppContext.getContext().getPackageName());
        it.putExtra("EXTRA_CMD", cmd);
        it.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(it);
    }

    public static void receivedGamePacketByBroadcast(String cmd, String reqSeq, byte[] params) {
        Logger.log("PSIPCBroadcastNotify", "receivedGamePacketByBroadcast cmd=" + cmd);
        Intent it = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET");
        it.setPackage(AppContext.getContext().getPackageName());
        it.putExtra("EXTRA_CMD", cmd);
        it.putExtra("EXTRA_REQ_SEQ", reqSeq);
        it.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(it);
    }

    public static void receivedGamePacketWithIdsByBroadcast(String cmd, String gameId, String roomId,
            byte[] params) {
        // Logs the same text as receivedGamePacketByBroadcast, so only the action and the game and
        // room id extras tell the two apart.
        Logger.log("PSIPCBroadcastNotify", "receivedGamePacketByBroadcast cmd=" + cmd);
        Intent it = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET");
        it.setPackage(AppContext.getContext().getPackageName());
        it.putExtra("EXTRA_CMD", cmd);
        it.putExtra("EXTRA_GAME_ID", gameId);
        it.putExtra("EXTRA_ROOM_ID", roomId);
        it.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(it);
    }

    public static void notifyPlayStationClientByBroadcast(String cmd, String params) {
        // Only the log is cut to 200 chars; the broadcast carries the full params
        Logger.log("PSIPCBroadcastNotify",
                "notifyPlayStationClientByBroadcast cmd=" + cmd + ", params="
                        + (params != null && params.length() > 200 ? params.substring(0, 200) : params));
        Intent it = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT");
        it.setPackage(AppContext.getContext().getPackageName());
        it.putExtra("EXTRA_CMD", cmd);
        it.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(it);
    }
}
