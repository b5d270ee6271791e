/*
 * Switches the manager to a multi-person chat room target and joins its room at once. Each run
 * replaces the current model with a new one for the given link-mic id, marks it as from match, and
 * sets init params before calling joinRoom.
 */
package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;

class LinkMicSetMultiTargetTask implements Runnable {
    @Override public void run() {
        linkMicStatusInternalMgr.mCurrentTalkOrGameTarget = chatRoomId;
        linkMicStatusInternalMgr.mTargetType = 3;
        // The media engine check runs on the engine passed in, before the new model is built.
        linkMicStatusInternalMgr.checkMediaEngineType(mediaEngine);
        MyLog.d("LinkMicStatusInternalMgr", "setMultiTarget -> " + chatRoomId);
        linkMicStatusInternalMgr.mCurrentLinkMicModel = new LinkMicModel(1, linkMicId, mediaEngine);
        linkMicStatusInternalMgr.mCurrentLinkMicModel.setTargetId(linkMicStatusInternalMgr.mCurrentTalkOrGameTarget);
        linkMicStatusInternalMgr.mCurrentLinkMicModel.setFromMatch(true);
        linkMicStatusInternalMgr.mCurrentLinkMicModel.setMicMediaEngine(mediaEngine);
        linkMicStatusInternalMgr.mInitParams.setRoomInitSource(1);
        // Unlike the other target tasks, the mic and speaker flags differ here: the speaker starts
        // on while the mic stays off, with invite param 1.
        linkMicStatusInternalMgr.mInitParams.setAutoMic(false); //自动开启麦克风开关
        linkMicStatusInternalMgr.mInitParams.setAutoSpeak(true); //自动开启扬声器开关
        linkMicStatusInternalMgr.mInitParams.setInviteInitParam(1); //房主
        linkMicStatusInternalMgr.joinRoom();
    }

    LinkMicSetMultiTargetTask(LinkMicStatusInternalMgr linkMicStatusInternalMgr, String chatRoomId, int mediaEngine, String linkMicId) {
        this.linkMicStatusInternalMgr = linkMicStatusInternalMgr;
        this.chatRoomId = chatRoomId;
        this.mediaEngine = mediaEngine;
        this.linkMicId = linkMicId;
    }

    final LinkMicStatusInternalMgr linkMicStatusInternalMgr;

    final String chatRoomId;

    final int mediaEngine;

    final String linkMicId;
}
