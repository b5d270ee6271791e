package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * Tells the game server the game has ended, keyed by the same room and game as the other pose
 * requests.
 */
class EndGameTask implements Runnable {

    final PoseDancePresenterImpl owner;

    EndGameTask(PoseDancePresenterImpl presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        String type = PoseDancePresenterImpl.buildKey("EndGameReq", owner.startEvent.gameInfo.roomId, owner.startEvent.gameInfo.gameId);
        Face.EndGameReq msg = new Face.EndGameReq();
        SingletonManager.getInstance(PlayStationClient.class).sendGamePacket(type, MessageNano.toByteArray(msg));
    }
}
