/*
 * Runnable that fills a ScoreReq with a fixed score and sends it through the PlayStationClient
 * singleton, keyed by the presenter's room and game ids.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

/**
 * Sends the current score to the game server.
 */
class ScoreTask implements Runnable {

    /**
     * Fixed at construction, so each task sends the score it was created with.
     */
    final int score;
    final PoseDancePresenter owner;

    ScoreTask(PoseDancePresenter presenter, int score) {
        this.owner = presenter;
        this.score = score;
    }

    @Override
    public void run() {
        // Room and game ids are read from owner.startEvent at run time, so startEvent must already
        // be set.
        String type = PoseDancePresenter.buildKey("ScoreReq", owner.startEvent.startParams.roomId, owner.startEvent.startParams.gameId);
        Face.ScoreReq msg = new Face.ScoreReq();
        msg.score = score;
        PlayStationClient.getInstance().sendGamePacket(type, MessageNano.toByteArray(msg));
    }
}
