/*
 * Points the manager at a game target taken from a given link-mic model and decides whether a room
 * join is needed. A join is needed when no model is current, when the link-mic id differs, or when
 * the current status constant is 0; in those cases the model is replaced. The given bridge is
 * registered once and notified. Init params are filled next, and any needed join is posted to the
 * manager's handler thread to run two seconds later.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;

class LinkMicSetGameTargetTask implements Runnable {
    @Override public void run() {
        // A null model makes the task do nothing at all, not even register the bridge.
        if (linkMicModel == null) {
            return;
        }

        // An empty target id leaves the previous target in place.
        if (!TextUtils.isEmpty(linkMicModel.getTargetId())) {
            mgr.mCurrentTalkOrGameTarget = linkMicModel.getTargetId();
        }

        boolean needJoinRoom = false;

        if (mgr.mCurrentLinkMicModel == null) {
            mgr.mCurrentLinkMicModel = linkMicModel;
            MyLog.d("LinkMicStatusInternalMgr",
                    "LinkMicModel is set (GameTarget) ---- linkMicId = " + mgr.mCurrentLinkMicModel.getLinkMicId
                            () + "   targetId = " + linkMicModel.getTargetId());
            needJoinRoom = true;
        } else if (!mgr.mCurrentLinkMicModel.getLinkMicId().equals(linkMicModel.getLinkMicId()) ||
                mgr.mCurStatus.getStatusConst() == 0) {
            mgr.mCurrentLinkMicModel = linkMicModel;
            needJoinRoom = true;
        } else {
            needJoinRoom = false;
        }

        MyLog.d("LinkMicStatusInternalMgr", "setGameTarget -> " + linkMicModel.getTargetId());
        // The bridge is added and notified only when it is non-null and not already in the list,
        // so a repeated call does not register it twice.
        if (linkMicStatusBridge != null && !mgr.mLinkMicStatusBridgeList.contains(linkMicStatusBridge)) {
            mgr.mLinkMicStatusBridgeList.add(linkMicStatusBridge);
            mgr.notifyLinkMicOpenStatusChange();
        }

        // The auto settings apply only when a join is needed, the mic should open, and the request
        // came from matching; every other case, including no join, gets invite param 4.
        if (needJoinRoom && openMic && fromMatch) {
            mgr.mInitParams.setRoomInitSource(1);
            mgr.mInitParams.setInviteInitParam(1); //本房间内为房主
            mgr.mInitParams.setAutoMic(openMic); //自动开启麦克风开关
            mgr.mInitParams.setAutoSpeak(openMic); //自动开启扬声器开关
        } else {
            mgr.mInitParams.setInviteInitParam(4); //手动开麦模式----对友
        }

        if (needJoinRoom) {
            mgr.checkMediaEngineType(mediaEngine);
            mgr.mCurrentLinkMicModel.setMicMediaEngine(mediaEngine);
            mgr.mTargetType = 1;
            mgr.mCustomHandlerThread.postDelayed(new LinkMicJoinRoomDelayedTask(this), 2000);
        }
    }

    LinkMicSetGameTargetTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr,
            LinkMicModel linkMicModel, ILinkMicStatusBridge linkMicStatusBridge, boolean openMic,
            boolean fromMatch, int mediaEngine) {
        this.mgr = linkMicStatusInternalMgr;
        this.linkMicModel = linkMicModel;
        this.linkMicStatusBridge = linkMicStatusBridge;
        this.openMic = openMic;
        this.fromMatch = fromMatch;
        this.mediaEngine = mediaEngine;
    }

    final LinkMicStatusInternalMgr mgr;

    final LinkMicModel linkMicModel;

    final ILinkMicStatusBridge linkMicStatusBridge;

    final boolean openMic;

    final boolean fromMatch;

    final int mediaEngine;
}
