/*
 * Runnable that sends an empty EndGameReq through the PlayStationClient singleton, under a packet
 * type built by PoseDancePresenter.buildKey from the label and the presenter's room and game ids.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class EndGameTask implements Runnable {

    final PoseDancePresenter owner;

    EndGameTask(PoseDancePresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        // The ids are read from owner.startEvent when run executes, so startEvent and its
        // startParams must be set by then.
        String type = PoseDancePresenter.buildKey("EndGameReq", owner.startEvent.startParams.roomId, owner.startEvent.startParams.gameId);
        Face.EndGameReq msg = new Face.EndGameReq();
        PlayStationClient.getInstance().sendGamePacket(type, MessageNano.toByteArray(msg));
    }
}
