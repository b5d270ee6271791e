/*
 * Sends play-station messages between processes as broadcasts. Each method logs the command,
 * builds an Intent with a fixed action, limits delivery to this app's package, fills in the
 * command and payload extras and sends it. Sending neither waits for nor confirms a receiver.
 */
package app.core;

import android.content.Intent;

import com.kwai.chat.components.mylogger.Logger;

class IpcBroadcastNotifier {


    private static final String LOG_TAG = "PSIPCBroadcastNotify";


    /**
     * Byte payloads go into EXTRA_PARAMS as given, and receivers have to read the same extra keys
     * that are set here.
     */
    public static void sendNativeNetworkPacket(String cmd, byte[] params) {

        Logger.log(LOG_TAG, "sendNativeNetworkPacketByBroadcast cmd=" + cmd);

        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_NATIVE_NETWORK_PACKET");
        // setPackage limits the broadcast to receivers in this app's own package.
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(intent);
    }


    public static void sendGamePacket(String cmd, byte[] params) {

        Logger.log(LOG_TAG, "sendGamePacketByBroadcast cmd=" + cmd);

        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_SEND_GAME_PACKET");
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(intent);
    }


    /**
     * Unlike notifyPlayStationClient, this logs the full params string.
     */
    public static void notifyPlayStationServer(String cmd, String params) {

        Logger.log(LOG_TAG, "notifyPlayStationServerByBroadcast cmd=" + cmd + ", params=" + params);

        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_SERVER");
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(intent);
    }


    /**
     * Carries the request sequence in EXTRA_REQ_SEQ alongside the command and bytes.
     */
    public static void onReceivedTransGamePacket(String cmd, String reqSeq, byte[] params) {

        Logger.log(LOG_TAG, "receivedGamePacketByBroadcast cmd=" + cmd);

        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_TRANS_GAME_PACKET");
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_REQ_SEQ", reqSeq);
        intent.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(intent);
    }


    /**
     * Carries the game and room IDs as separate extras next to the raw packet.
     */
    public static void onReceivedGamePacket(String cmd, String gameId, String roomId, byte[] params) {

        // The log text matches the one for trans packets, so only the action tells the two apart.
        Logger.log(LOG_TAG, "receivedGamePacketByBroadcast cmd=" + cmd);

        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_RECEIVED_GAME_PACKET");
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_GAME_ID", gameId);
        intent.putExtra("EXTRA_ROOM_ID", roomId);
        intent.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(intent);
    }


    /**
     * String-payload message for the client side. Null params are logged as null and sent as a
     * null extra.
     */
    public static void notifyPlayStationClient(String cmd, String params) {

        // long params are truncated to 200 characters in the log
        Logger.log(LOG_TAG, "notifyPlayStationClientByBroadcast cmd=" + cmd + ", params=" +
                (params != null && params.length() > 200 ? params.substring(0, 200) : params));

        Intent intent = new Intent("com.kwai.sogame.subbus.playstation.ipc.ACTION_NOTIFY_PLAYSTATION_CLIENT");
        intent.setPackage(AppContext.getContext().getPackageName());
        intent.putExtra("EXTRA_CMD", cmd);
        intent.putExtra("EXTRA_PARAMS", params);
        AppContext.getContext().sendBroadcast(intent);
    }
}
