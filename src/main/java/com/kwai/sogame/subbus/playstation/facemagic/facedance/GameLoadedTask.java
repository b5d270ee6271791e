/*
 * Sends an empty GameLoadedReq packet, keyed by action, room and game, through the play-station
 * client. The presenter submits it to an urgent thread pool from onGameEnd.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

class GameLoadedTask implements Runnable {

    final FaceDancePresenter presenter;

    GameLoadedTask(FaceDancePresenter faceDancePresenter) {
        this.presenter = faceDancePresenter;
    }

    @Override
    public void run() {
        // Key form is "FaceDance.GameLoadedReq.<roomId>.<gameId>", read from the presenter's start
        // params at run time.
        String gameLoadedReq = FaceDancePresenter.buildKey("GameLoadedReq", this.presenter.startEvent.startParams.roomId, this.presenter.startEvent.startParams.gameId);
        Face.GameLoadedReq content = new Face.GameLoadedReq();
        PlayStationClient.getInstance().sendGamePacket(gameLoadedReq, MessageNano.toByteArray(content));
    }

}
