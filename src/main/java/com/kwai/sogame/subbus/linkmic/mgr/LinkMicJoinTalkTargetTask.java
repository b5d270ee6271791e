/*
 * Points the manager at a one-to-one talk target and, when no session is active yet, builds a new
 * link-mic model and joins its room. It first stores the target and registers the given bridge,
 * and notifies open-status listeners only when called after a multi reset. The join path fills the
 * manager's shared init params before calling joinRoom, so they are already set when the join
 * starts.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;

class LinkMicJoinTalkTargetTask implements Runnable {
    @Override public void run() {
        linkMicStatusInternalMgr.mCurrentTalkOrGameTarget = currentTalkOrGameTarget;
        linkMicStatusInternalMgr.registerLinkStatusBridge(linkMicStatusBridge);
        if (fromMultiReset) {
            linkMicStatusInternalMgr.notifyLinkMicOpenStatusChange();
        }
        MyLog.d("LinkMicStatusInternalMgr", "setTalkTarget -> " + currentTalkOrGameTarget);
        // A join happens only when no model is current and a link-mic id was supplied; otherwise
        // any existing session is kept and only the target and bridge change.
        if (linkMicStatusInternalMgr.mCurrentLinkMicModel == null && !TextUtils.isEmpty(
                linkMicId)) {
            linkMicStatusInternalMgr.checkMediaEngineType(mediaEngine);
            // Target type 2 is set here, whereas the game-target task sets 1 and the multi-target
            // task sets 3.
            linkMicStatusInternalMgr.mTargetType = 2;
            linkMicStatusInternalMgr.mCurrentLinkMicModel = new LinkMicModel(1, linkMicId,
                    mediaEngine);
            linkMicStatusInternalMgr.mCurrentLinkMicModel.setTargetId(currentTalkOrGameTarget);
            linkMicStatusInternalMgr.mCurrentLinkMicModel.setMicMediaEngine(mediaEngine);
            linkMicStatusInternalMgr.mInitParams.setRoomInitSource(1);
            // autoOpenMic picks invite init param 1 or 4 and also drives both the auto-mic and
            // auto-speaker flags, so those two flags are either both on or both off.
            if (autoOpenMic) {
                linkMicStatusInternalMgr.mInitParams.setInviteInitParam(1);
            } else {
                linkMicStatusInternalMgr.mInitParams.setInviteInitParam(4); //手动开麦模式----对友
            }
            linkMicStatusInternalMgr.mInitParams.setAutoMic(autoOpenMic);
            linkMicStatusInternalMgr.mInitParams.setAutoSpeak(autoOpenMic);
            linkMicStatusInternalMgr.joinRoom();
        }
    }

    LinkMicJoinTalkTargetTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr,
            String currentTalkOrGameTarget, ILinkMicStatusBridge linkMicStatusBridge,
            boolean fromMultiReset, String linkMicId, int mediaEngine, boolean autoOpenMic) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.currentTalkOrGameTarget = currentTalkOrGameTarget;
        this.linkMicStatusBridge = linkMicStatusBridge;
        this.fromMultiReset = fromMultiReset;
        this.linkMicId = linkMicId;
        this.mediaEngine = mediaEngine;
        this.autoOpenMic = autoOpenMic;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final String currentTalkOrGameTarget;

    final ILinkMicStatusBridge linkMicStatusBridge;

    final boolean fromMultiReset;

    final String linkMicId;

    final int mediaEngine;

    final boolean autoOpenMic;
}
