/*
 * Callback for starting the link-mic engine in a room. On ready it syncs room status. On success
 * it sets the mic from the init params and picks connected or waiting status from the init mode.
 * It then notifies the caller, sends payload 1, posts the room change, sets the speaker and
 * registers the phone listener. On failure it reports a START_LINK_MIC_FAILED statistic with the
 * engine type and code, turns the mic off, falls back to invited status and forwards the error.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.statistics.StatisticsReporter;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ActionCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.ResultCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.ConnectedStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.WaitingStatus;

import java.util.HashMap;

class LinkMicStartListener implements ActionCallback {
    final LinkMicManager manager;
    final ResultCallback callback;

    LinkMicStartListener(LinkMicManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onReady() {
        if (Logger.isEnabled()) {
            Logger.info("LinkMicStatusInternalMgr", "onInitReady");
        }

        this.manager.syncRoomStatus();
    }

    @Override
    public void onSuccess(Object result) {
        if (Logger.isEnabled()) {
            Logger.info("LinkMicStatusInternalMgr", "onSuccess -- starts");
        }

        // The mic state simply mirrors the autoMic init flag.
        if (this.manager.initParams.isAutoMic()) {
            this.manager.micState.setMicOn(true);
        } else {
            this.manager.micState.setMicOn(false);
        }

        // Modes 1 and 2, logged as MATCH_AND_AUTO_ON and INVITE, connect at once. Modes 3 and 4,
        // logged as BE_INVITED and MATCH_AND_MIC_OFF, wait. Any other value leaves the status
        // unchanged and logs that the params were not initialized.
        switch (this.manager.initParams.getMode()) {
            case 1:
                Logger.info("LinkMicStatusInternalMgr", "enterRoom succ MATCH_AND_AUTO_ON");
                this.manager.switchStatus(ConnectedStatus.class);
                break;
            case 2:
                Logger.info("LinkMicStatusInternalMgr", "enterRoom succ INVITE");
                this.manager.switchStatus(ConnectedStatus.class);
                break;
            case 3:
                Logger.info("LinkMicStatusInternalMgr", "enterRoom succ BE_INVITED");
                this.manager.switchStatus(WaitingStatus.class);
                break;
            case 4:
                Logger.info("LinkMicStatusInternalMgr", "enterRoom succ MATCH_AND_MIC_OFF");
                this.manager.switchStatus(WaitingStatus.class);
                break;
            default:
                Logger.error("LinkMicStatusInternalMgr", "Invite Init Param Not Initialized! ");
        }

        // The caller is notified before the payload, room change, speaker and phone-listener
        // steps, so those steps run after its onSuccess returns.
        if (this.callback != null) {
            this.callback.onSuccess(null);
        }

        this.manager.sendPayload(1);
        this.manager.postRoomChange(this.manager.roomId);
        this.manager.micState.setSpeakerOn(this.manager.initParams.isAutoSpeak());
        // Registering here ties the call-state pausing to a successful start.
        this.manager.registerPhoneListener();
    }

    @Override
    public void onError(int code, String message) {
        // The statistic carries the engine type and the error code, both as strings.
        HashMap params = new HashMap();
        params.put("engineType", String.valueOf(this.manager.engine.getType()));
        params.put("code", String.valueOf(code));
        StatisticsReporter.onEvent("START_LINK_MIC_FAILED", params);
        this.manager.micState.setMicOn(false);
        this.manager.switchStatus(InvitedStatus.class);
        this.manager.postStateUpdate();
        if (this.callback != null) {
            this.callback.onError(code, message);
        }

    }
}
