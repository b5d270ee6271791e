package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.data.LinkMicModel;

    /**
     * Retargets the manager at a chat room. It either rejoins the media room or only reapplies the
     * mic and speaker flags.
     */
    class LinkMicStatusInternalMgr$1
        implements Runnable {

        final LinkMicStatusInternalMgr mgr;
        final String chatRoomId;
        final ILinkMicStatusBridge linkMicStatusBridge;
        final int mediaEngine;
        final String linkMicId;
        final boolean openMic;
        final boolean openSpeaker;

        LinkMicStatusInternalMgr$1(LinkMicStatusInternalMgr linkmicstatusinternalmgr, String s, ILinkMicStatusBridge ilinkmicstatusbridge, int i,
                                   String s1, boolean flag, boolean flag1) {
            mgr = linkmicstatusinternalmgr;
            chatRoomId = s;
            linkMicStatusBridge = ilinkmicstatusbridge;
            mediaEngine = i;
            linkMicId = s1;
            openMic = flag;
            openSpeaker = flag1;
        }

        public void run() {
            boolean needReJoinRoom;

            mgr.mCurrentTalkOrGameTarget = chatRoomId;
            mgr.mTargetType = 4;
            mgr.registerLinkStatusBridge(linkMicStatusBridge);

            //如果不切换媒体库,且切换的连麦id和之前一样而且当前也成功连麦,则不断开重连媒体
            if (mgr.checkMediaEngineType(mediaEngine) || mgr.mCurrentLinkMicModel == null ||
                !mgr.mCurrentLinkMicModel.getLinkMicId().equals(linkMicId)
                || mgr.mCurStatus.getStatusConst() == 0) {
                // A rejoin is forced if checkMediaEngineType is true, there is no previous model,
                // the link mic id differs, or the status const is 0.
                needReJoinRoom = true;
            } else {
                needReJoinRoom = false;
            }


            // The model is replaced only after the rejoin check, because that check reads the
            // previous model's link mic id.
            mgr.mCurrentLinkMicModel = new LinkMicModel(1, linkMicId, mediaEngine);
            mgr.mCurrentLinkMicModel.setTargetId(mgr.mCurrentTalkOrGameTarget);
            mgr.mCurrentLinkMicModel.setFromMatch(true);
            mgr.mCurrentLinkMicModel.setMicMediaEngine(mediaEngine);

            mgr.mInitParams.setRoomInitSource(0);
            mgr.mInitParams.setAutoMic(openMic);
            mgr.mInitParams.setAutoSpeak(openSpeaker);
            mgr.mInitParams.setInviteInitParam(1);
            mgr.mInitParams.setServerNeedRecord(true);
            MyLog.w(
                "LinkMicStatusInternalMgr",
                (new StringBuilder()).append("setChatRoom -> ").append(chatRoomId).append(" linkMicId:").append(linkMicId).append("  openMic:").append(openMic).append(" openSpeaker:")
                    .append(openSpeaker).append(" mediaEngine:").append(mediaEngine).append(" needReJoinRoom:").append(needReJoinRoom).toString());
            if (needReJoinRoom) {
                mgr.joinRoom();
                return;
            } else {
                // With no rejoin, the current media session is kept and only mic and speaker are
                // set to match the requested flags.
                if (openMic) {
                    mgr.openMic();
                } else {
                    mgr.closeMic();
                }
                if (openSpeaker) {
                    mgr.openSpeaker();
                    return;
                } else {
                    mgr.closeSpeaker();
                    return;
                }
            }


        }
    }
