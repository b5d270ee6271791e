package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * Tells the game server that the game has been loaded.
 */
class GameLoadedTask implements Runnable {

    final PoseDancePresenterImpl owner;

    GameLoadedTask(PoseDancePresenterImpl presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        // Room and game id are read at run time, not at construction, so startEvent must already
        // be set when this runs.
        String type = PoseDancePresenterImpl.buildKey("GameLoadedReq", owner.startEvent.gameInfo.roomId, owner.startEvent.gameInfo.gameId);
        // Sent with no fields set; only the key identifies the room and game.
        Face.GameLoadedReq msg = new Face.GameLoadedReq();
        SingletonManager.getInstance(PlayStationClient.class).sendGamePacket(type, MessageNano.toByteArray(msg));
    }
}
