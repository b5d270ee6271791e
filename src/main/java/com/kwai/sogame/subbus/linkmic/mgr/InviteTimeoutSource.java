/*
 * Invite-timeout check run on the io scheduler. It acts only when a model exists, the manager's
 * roomId still equals the room this check was scheduled for, and status code is 1, so a check left
 * over from another room does nothing.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class InviteTimeoutSource implements ObservableOnSubscribe<Boolean> {

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        LinkMicManager manager = handler.manager;
        if (manager.linkMicModel != null && manager.roomId != null && manager.roomId.equals(targetRoomId) && manager.state.getStatusCode() == 1) {
            Logger.debug("LinkMicStatusInternalMgr", " MSG_CHECK_INVITE_IS_TIME_OUT ");
            // The model is still needed for the server call, so it is cleared only after
            // updateMicState has read its room id and timestamp.
            manager.micState.update(false);
            manager.initParams.resetToDefaults();
            manager.switchStatus(InvitedStatus.class);
            LinkMicApi.updateMicState(manager.linkMicModel.getRoomId(), manager.linkMicModel.getTimestamp(), 4, "");
            manager.linkMicModel = null;
            Logger.info("LinkMicStatusInternalMgr", "LinkMicModel is set Empty(Msg Time Out)");
            // Emitting true is what makes InviteTimeoutConsumer end the mic on the main thread.
            emitter.onNext(true);
        }
        // Completes on every path; when the guard fails nothing was emitted, so endMic is not
        // called.
        emitter.onComplete();
    }

    final String targetRoomId;
    final LinkMicHandler handler;

    InviteTimeoutSource(LinkMicHandler handler, String targetRoomId) {
        this.handler = handler;
        this.targetRoomId = targetRoomId;
    }
}
