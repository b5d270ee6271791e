/*
 * Sends an empty HeartBeatsReq packet each time the presenter's timer fires. That happens every
 * five seconds from a start notification until a result notification or reset.
 */
package com.kwai.sogame.subbus.playstation.facemagic.facedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Face;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask {

    final FaceDancePresenter presenter;

    HeartBeatTask(FaceDancePresenter faceDancePresenter) {
        this.presenter = faceDancePresenter;
    }

    @Override
    public void run() {
        // Ids are read on each run, giving a key like "FaceDance.HeartBeatsReq.<roomId>.<gameId>".
        String key = FaceDancePresenter.buildKey("HeartBeatsReq", this.presenter.startEvent.startParams.roomId, this.presenter.startEvent.startParams.gameId);
        Face.HeartBeatsReq content = new Face.HeartBeatsReq();
        PlayStationClient.getInstance().sendGamePacket(key, MessageNano.toByteArray(content));
    }

}
