/*
 * Runnable that serializes an empty GameLoadedReq and hands it to the PlayStationClient singleton,
 * keyed by the presenter's room and game ids.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * Tells the game server that the game has been loaded.
 */
class GameLoadedTask implements Runnable {

    final PoseDancePresenter owner;

    GameLoadedTask(PoseDancePresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        // The key is built when the task runs, not when it is created, so owner.startEvent and its
        // startParams must be non-null at that moment.
        String type = PoseDancePresenter.buildKey("GameLoadedReq", owner.startEvent.startParams.roomId, owner.startEvent.startParams.gameId);
        Face.GameLoadedReq msg = new Face.GameLoadedReq();
        PlayStationClient.getInstance().sendGamePacket(type, MessageNano.toByteArray(msg));
    }
}
