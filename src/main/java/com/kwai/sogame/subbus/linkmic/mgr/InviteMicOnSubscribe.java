/*
 * RxJava source that sends a mic invite to the current room target and applies the reply to
 * LinkMicManager's shared state. It prepares the session and calls LinkMicApi.inviteMic
 * synchronously on the subscribing thread. It then fills linkMicModel from the reply, creating the
 * model if needed, and switches to inviting status. Next it either joins a reused room at once or
 * schedules the room-id message. Both the reply-with-data path and the failure path end by
 * disposing the invite and stamping lastEnterTime.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.linkmic.LinkMicApi;
import com.kwai.sogame.subbus.linkmic.data.LinkMicInviteInfo;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitedStatus;
import com.kwai.sogame.subbus.linkmic.mgr.status.InvitingStatus;

import java.util.ArrayList;
import java.util.List;

class InviteMicOnSubscribe implements io.reactivex.ObservableOnSubscribe<PbResult<LinkMicInviteInfo>> {
    final LinkMicManager manager;
    final int inviteType;

    InviteMicOnSubscribe(LinkMicManager manager, int inviteType) {
        this.manager = manager;
        this.inviteType = inviteType;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<PbResult<LinkMicInviteInfo>> emitter) throws Exception {
        this.manager.getSession().prepare();
        List<Long> targetIds = new ArrayList<>();
        // roomId holds the target id as a decimal string; for example "12345" becomes the list
        // [12345]. A non-numeric value throws NumberFormatException out of subscribe, which an
        // RxJava create source reports through onError.
        targetIds.add(Long.parseLong(this.manager.roomId));
        // The held model's timestamp is sent when a model exists; otherwise 0 is sent.
        PbResult<LinkMicInviteInfo> result = LinkMicApi.inviteMic(targetIds, 1, this.manager.engine.getType(),
                "", this.manager.linkMicModel != null ? this.manager.linkMicModel.getTimestamp() : 0L, this.inviteType);
        if (result != null && result.getData() != null) {
            if (result.getData() != null) {
                // The first invite with no model yet creates a fresh one; a model that already
                // exists is overwritten field by field below.
                if (this.manager.linkMicModel == null) {
                    this.manager.linkMicModel = new LinkMicModel();
                    Logger.info("LinkMicStatusInternalMgr",
                            "LinkMicModel is set (InviteMic) ---- linkMicId = " + this.manager.linkMicModel.getLinkMicId());
                }

                this.manager.linkMicModel.setInviteId(result.getData().getInviteId());
                this.manager.linkMicModel.setLinkMicId(result.getData().getLinkMicId());
                this.manager.linkMicModel.setTargetId(this.manager.roomId);
                this.manager.linkMicModel.setEngineType(result.getData().getEngineType());
                Logger.verbose("LinkMicStatusInternalMgr",
                        "testInvite " + this.manager.linkMicModel.getLinkMicId() + " targetId:" + this.manager.linkMicModel
                                .getTargetId() + " myId:" + AccountManager.getInstance().getUserId());
                // With an empty roomId no status change happens, but the model is still updated
                // and the result is still emitted.
                if (result != null && !"".equals(this.manager.roomId)) {
                    if (result.isSuccess()) {
                        this.manager.micState.setMicOn(true);
                        this.manager.switchStatus(InvitingStatus.class);
                        boolean reuseRoom = false;
                        if (result.getData() != null) {
                            reuseRoom = result.getData().isReuseRoom();
                        }

                        // A reused room is joined right away from the front of the handler queue,
                        // with mic and speaker forced on. Otherwise the room-id message is
                        // scheduled 60000 ms (one minute) later.
                        if (reuseRoom) {
                            Logger.error("LinkMicStatusInternalMgr", " joinRoom from invite--reuse Room");
                            this.manager.initParams.setAutoMic(true);
                            this.manager.initParams.setAutoSpeak(true);
                            this.manager.messageHandler.postAtFront(new JoinRoomTask(this));
                        } else {
                            this.manager.messageHandler.sendMessageDelayed(this.manager.obtainRoomIdMsg(), 60000L);
                        }
                    } else {
                        // The server refused the invite, so status goes back to invited and the
                        // reply's error code and message are reported.
                        this.manager.switchStatus(InvitedStatus.class);
                        this.manager.postStateChange(result.getErrorCode(), result.getMessage());
                    }
                }

                this.manager.disposeInvite();
                this.manager.lastEnterTime = System.currentTimeMillis();
            }

            // A value is emitted only on this path, where the reply carried data.
            emitter.onNext(result);
            emitter.onComplete();
        } else {
            Logger.error("LinkMicStatusInternalMgr", " invite error ");
            // Failure is reported only when a target is set. A missing reply reports -1 with an
            // empty message.
            if (!"".equals(this.manager.roomId)) {
                this.manager.switchStatus(InvitedStatus.class);
                this.manager.postStateChange(result == null ? -1 : result.getErrorCode(), result == null ? "" : result.getMessage());
            }

            this.manager.disposeInvite();
            this.manager.lastEnterTime = System.currentTimeMillis();
        }
    }
}
