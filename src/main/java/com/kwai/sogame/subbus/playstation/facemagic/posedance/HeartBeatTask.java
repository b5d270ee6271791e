/*
 * Timer task that, on each run, sends an empty HeartBeatsReq game packet through
 * PlayStationClient. The packet is keyed by buildKey with the presenter's room and game ids.
 * PoseDancePresenter schedules it every five seconds.
 */
package com.kwai.sogame.subbus.playstation.facemagic.posedance;

import com.google.protobuf.nano.MessageNano;
import com.kwai.sogame.nano.Pose;
import com.kwai.sogame.subbus.playstation.ipc.PlayStationClient;

import java.util.TimerTask;

class HeartBeatTask extends TimerTask {

    final PoseDancePresenter presenter;

    HeartBeatTask(PoseDancePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        String key = PoseDancePresenter.buildKey("HeartBeatsReq", presenter.startEvent.startParams.roomId, presenter.startEvent.startParams.gameId);
        Pose.HeartBeatsReq req = new Pose.HeartBeatsReq();
        PlayStationClient.getInstance().sendGamePacket(key, MessageNano.toByteArray(req));
    }

}
