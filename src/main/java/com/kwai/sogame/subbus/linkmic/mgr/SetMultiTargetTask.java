/*
 * Runnable that points the manager at a multi-target room: it sets roomId and micTargetType 3,
 * switches the engine for micType, builds a multi model aimed at the room, and sets push-to-talk
 * mode 1, auto speak off, auto mic on and position 1. Every field is set before joinRoom so the
 * join sees them.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;

class SetMultiTargetTask implements Runnable {

    @Override
    public void run() {
        manager.roomId = target;
        manager.micTargetType = 3;
        manager.switchEngine(micType);
        Logger.info("LinkMicStatusInternalMgr", "setMultiTarget -> " + target);
        manager.linkMicModel = new LinkMicModel(1, extra, micType);
        manager.linkMicModel.setTargetId(manager.roomId);
        manager.linkMicModel.setMulti(true);
        manager.linkMicModel.setMicType(micType);
        manager.initParams.setMode(1);
        manager.initParams.setAutoSpeak(false);
        manager.initParams.setAutoMic(true);
        manager.initParams.setPosition(1);
        manager.joinRoom();
    }

    final String extra;
    final int micType;
    final String target;
    final LinkMicManager manager;

    SetMultiTargetTask(LinkMicManager manager, String target, int micType, String extra) {
        this.manager = manager;
        this.target = target;
        this.micType = micType;
        this.extra = extra;
    }
}
