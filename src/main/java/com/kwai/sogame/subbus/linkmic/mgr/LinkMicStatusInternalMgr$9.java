package com.kwai.sogame.subbus.linkmic.mgr;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.components.statistics.Statistics;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IEnterRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.IRoomCallback;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusAcceptInvite;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusInvitingBeAccepted;
import com.kwai.sogame.subbus.linkmic.mgr.status.MicStatusNormal;

import java.util.HashMap;

class LinkMicStatusInternalMgr$9 implements IEnterRoomCallback {

    final LinkMicStatusInternalMgr mgr;
    final IRoomCallback callback;

    LinkMicStatusInternalMgr$9(LinkMicStatusInternalMgr mgr, IRoomCallback callback) {
        this.mgr = mgr;
        this.callback = callback;
    }

    /**
     * Ready is sent here and again after success, so the receiver may get it twice.
     */
    @Override
    public void onInitReady() {
        if (MyLog.enableDebugLog()) {
            MyLog.d("LinkMicStatusInternalMgr", "onInitReady");
        }
        mgr.sendLinkMicReady();
    }

    @Override
    public void onSuccess(final Object result) {
        if (MyLog.enableDebugLog()) {
            MyLog.d("LinkMicStatusInternalMgr", "onSuccess -- starts");
        }
        // Values 1 and 2 set the local mic from autoOpenMic and move to InvitingBeAccepted; 3 and
        // 4 move to AcceptInvite without touching the mic. Any other value leaves status
        // unchanged, yet success is still reported below.
        switch (mgr.mInitParams.getInviteInitParam()) {
            case 1:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ MATCH_AND_AUTO_ON");
                if (mgr.mInitParams.isAutoMic()) {
                    mgr.mMicLightParams.setMyMic(true);
                } else {
                    mgr.mMicLightParams.setMyMic(false);
                }
                mgr.changeStatus(MicStatusInvitingBeAccepted.class);
                break;
            case 2:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ INVITE");
                if (mgr.mInitParams.isAutoMic()) {
                    mgr.mMicLightParams.setMyMic(true);
                } else {
                    mgr.mMicLightParams.setMyMic(false);
                }
                mgr.changeStatus(MicStatusInvitingBeAccepted.class);
                break;
            case 3:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ BE_INVITED");
                mgr.changeStatus(MicStatusAcceptInvite.class);
                break;
            case 4:
                MyLog.d("LinkMicStatusInternalMgr", "enterRoom succ MATCH_AND_MIC_OFF");
                mgr.changeStatus(MicStatusAcceptInvite.class);
                break;
            default:
                MyLog.e("LinkMicStatusInternalMgr", "Invite Init Param Not Initialized! ");
                break;
        }
        // The caller's callback runs before the ready and enter-room notifications; it receives
        // null.
        if (callback != null) {
            callback.onSuccess(null);
        }
        mgr.sendLinkMicReady();
        mgr.notifyLinkMicEnterRoomSucess(mgr.mCurrentTalkOrGameTarget);
        // Speaker state follows autoOpenSpeaker for every init param, unknown values included.
        mgr.mMicLightParams.setMySpeakerOn(mgr.mInitParams.isAutoSpeak());
        mgr.registerPhoneListener();
    }

    @Override
    public void onError(final int code, final String msg) {
        // Failure is logged with engine type and error code before the mic is marked off and
        // status resets to normal.
        final HashMap<String, String> eventParams = new HashMap<String, String>();
        eventParams.put("engineType", String.valueOf(mgr.mLinkmic.getType()));
        eventParams.put("code", String.valueOf(code));
        Statistics.onEvent("START_LINK_MIC_FAILED", eventParams);
        mgr.mMicLightParams.setMyMic(false);
        mgr.changeStatus(MicStatusNormal.class);
        mgr.notifyLinkMicOpenStatusChange();
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
