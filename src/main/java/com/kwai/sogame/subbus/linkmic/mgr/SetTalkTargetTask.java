/*
 * Applies a talk target to LinkMicManager. It sets roomId and the listener, and posts a state
 * update only when asked. When no model is held and a link-mic id is given, it builds a new
 * LinkMicModel for that room, configures the engine and init params, and joins the room at once.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

class SetTalkTargetTask implements Runnable {
    final LinkMicManager manager;
    final String talkTarget;
    final LinkMicListener listener;
    final boolean refresh;
    final String linkMicId;
    final int roomMode;
    final long timestamp;
    final boolean matchMode;
    final boolean micOff;

    SetTalkTargetTask(LinkMicManager manager, String talkTarget, LinkMicListener listener, boolean refresh,
            String linkMicId, int roomMode, long timestamp, boolean matchMode, boolean micOff) {
        this.manager = manager;
        this.talkTarget = talkTarget;
        this.listener = listener;
        this.refresh = refresh;
        this.linkMicId = linkMicId;
        this.roomMode = roomMode;
        this.timestamp = timestamp;
        this.matchMode = matchMode;
        this.micOff = micOff;
    }

    @Override
    public void run() {
        // roomId is overwritten with the given target even when that target is empty.
        this.manager.roomId = this.talkTarget;
        this.manager.addListener(this.listener);
        if (this.refresh) {
            this.manager.postStateUpdate();
        }

        Logger.info("LinkMicStatusInternalMgr", "setTalkTarget -> " + this.talkTarget);
        // An existing model skips the whole setup, so a later call while a model is held changes
        // only roomId and the listener.
        if (this.manager.linkMicModel == null && !TextUtils.isEmpty(this.linkMicId)) {
            this.manager.switchEngine(this.roomMode);
            this.manager.micTargetType = 2;
            // roomMode serves as the engine type for switchEngine, the model constructor and
            // setEngineType alike.
            this.manager.linkMicModel = new LinkMicModel(1, this.linkMicId, this.roomMode);
            this.manager.linkMicModel.setTargetId(this.talkTarget);
            this.manager.linkMicModel.setTimestamp(this.timestamp);
            this.manager.linkMicModel.setEngineType(this.roomMode);
            this.manager.initParams.setInviteType(1);
            if (this.matchMode) {
                this.manager.initParams.setMode(1);
            } else {
                this.manager.initParams.setMode(4);
            }

            // matchMode drives both the mode and autoMic, while autoSpeak takes micOff exactly as
            // given.
            this.manager.initParams.setAutoMic(this.matchMode);
            this.manager.initParams.setAutoSpeak(this.micOff);
            this.manager.joinRoom();
        }

    }
}
