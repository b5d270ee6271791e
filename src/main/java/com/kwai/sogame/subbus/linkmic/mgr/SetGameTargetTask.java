/*
 * Applies a game-match target to LinkMicManager. It sets roomId and adopts the given model when
 * none is held, when the link-mic id differs, or when the status code is 0. It registers the
 * listener and sets the mode and invite type. Only when the model was adopted does it configure
 * auto mic and speaker, switch the engine and schedule a room join 2000 ms later.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;

class SetGameTargetTask implements Runnable {
    final LinkMicManager manager;
    final LinkMicModel model;
    final LinkMicListener listener;
    final boolean isMatched;
    final boolean allowAuto;
    final boolean micOn;
    final int engineType;

    SetGameTargetTask(LinkMicManager manager, LinkMicModel model, LinkMicListener listener, boolean isMatched,
            boolean allowAuto, boolean micOn, int engineType) {
        this.manager = manager;
        this.model = model;
        this.listener = listener;
        this.isMatched = isMatched;
        this.allowAuto = allowAuto;
        this.micOn = micOn;
        this.engineType = engineType;
    }

    @Override
    public void run() {
        if (this.model != null) {
            boolean modelChanged = false;
            // An empty target id keeps the previous roomId.
            if (!TextUtils.isEmpty(this.model.getTargetId())) {
                this.manager.roomId = this.model.getTargetId();
            }

            if (this.manager.linkMicModel == null) {
                this.manager.linkMicModel = this.model;
                modelChanged = true;
                Logger.info("LinkMicStatusInternalMgr", "LinkMicModel is set (GameTarget) ---- linkMicId = " + this.manager.linkMicModel.getLinkMicId() + "   targetId = " + this.model.getTargetId());
            } else if (!this.manager.linkMicModel.getLinkMicId().equals(this.model.getLinkMicId()) || this.manager.state.getStatusCode() == 0) {
                this.manager.linkMicModel = this.model;
                modelChanged = true;
            }

            Logger.info("LinkMicStatusInternalMgr", "setGameTarget -> " + this.model.getTargetId());
            // The listener is added only once, and a state update is posted only when it is newly
            // added.
            if (this.listener != null && !this.manager.micUsers.contains(this.listener)) {
                this.manager.micUsers.add(this.listener);
                this.manager.postStateUpdate();
            }

            // Invite type 1 is set only for a newly adopted model that is matched and allows auto.
            if (modelChanged && this.isMatched && this.allowAuto) {
                this.manager.initParams.setInviteType(1);
            }

            // The mode is set on every run, even when the model is kept: 1 when matched, 4
            // otherwise.
            if (this.isMatched) {
                this.manager.initParams.setMode(1);
            } else {
                this.manager.initParams.setMode(4);
            }

            if (modelChanged) {
                // autoMic follows isMatched and autoSpeak follows micOn. The engine is switched
                // before the delayed join, so the join runs with the new engine.
                this.manager.initParams.setAutoMic(this.isMatched);
                this.manager.initParams.setAutoSpeak(this.micOn);
                this.manager.switchEngine(this.engineType);
                this.manager.linkMicModel.setEngineType(this.engineType);
                this.manager.micTargetType = 1;
                this.manager.messageHandler.postDelayed(new DelayedRoomEnterTask(this), 2000L);
            }

        }
    }
}
