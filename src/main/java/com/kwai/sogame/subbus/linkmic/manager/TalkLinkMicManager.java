/*
 * Forwards one-to-one voice talk to LinkMicStatusInternalMgr, with every call after setTarget
 * scoped to the current target. Each method compares String.valueOf(target) with
 * mCurrentTalkOrGameTarget; on a mismatch it logs a warning and returns nothing, false or 0
 * instead of acting, so calls for another user neither change nor read the live session. openMic
 * and closeMic set the global enable flag before that check, so the flag changes even for a
 * mismatched target.
 */
package com.kwai.sogame.subbus.linkmic.manager;

import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicLightParams;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicStatusInternalMgr;
import com.kwai.sogame.subbus.linkmic.mgr.livesdk.AbsLiveSdk;

public class TalkLinkMicManager {

    private static final String TAG = "TalkLinkMicManager";

    private static volatile TalkLinkMicManager sInstance;

    public static TalkLinkMicManager getInstance() {
        if (sInstance == null) {
            synchronized (TalkLinkMicManager.class) {
                if (sInstance == null) {
                    sInstance = new TalkLinkMicManager();
                }
            }
        }
        return sInstance;
    }

    private TalkLinkMicManager() {
    }

    /**
     * 设置当前通话对象
     */
    public void setTarget(long target, ILinkMicStatusBridge iLinkMicStatusBridge, boolean checkOpenMic, boolean checkMicState, String toSessionId, int mediaType) {
        // The target is passed as a string, the form later compared against
        // mCurrentTalkOrGameTarget. checkMicState goes through unchanged, with no AB lookup as in
        // the game manager.
        LinkMicStatusInternalMgr.getInstance().setCurrentTalkTarget(String.valueOf(target), iLinkMicStatusBridge, checkOpenMic, checkMicState, toSessionId, mediaType);
    }

    public void invite(long target) {
        // The match is by decimal string: target 123 matches only "123", and a null current target
        // never matches.
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "invite cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            return;
        }
        LinkMicStatusInternalMgr.getInstance().inviteMic();
    }

    /**
     * 打开麦克风，只对当前通话对象生效
     */
    public void openMic(long target) {
        // The flag is set before the target check, so a mismatched call still changes it.
        LinkMicStatusInternalMgr.getInstance().setGlobalLinkMicEnable(true);
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "openMicAndSpeaker cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            return;
        }
        LinkMicStatusInternalMgr.getInstance().openMicAndSpeaker();
    }

    /**
     * 关闭麦克风，只对当前通话对象生效
     */
    public void closeMic(long target) {
        // Like openMic, the flag becomes false even when the target does not match.
        LinkMicStatusInternalMgr.getInstance().setGlobalLinkMicEnable(false);
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "closeMicAndSpeaker cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            return;
        }
        LinkMicStatusInternalMgr.getInstance().closeMicAndSpeaker();
    }

    public boolean getMyMicOpenStatus(long target) {
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "getMyMicOpenStatus cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            return false;
        }
        // Only my own mic flag is read; target serves just to confirm that the session matches.
        return LinkMicStatusInternalMgr.getInstance().getMicLightParams().myMic();
    }

    public boolean getFriendOpenStatus(long target) {
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "getFriendOpenStatus cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            return false;
        }
        // Reads the friend flag for the given target once it is confirmed to be the current one.
        return LinkMicStatusInternalMgr.getInstance().getMicLightParams().friendMic(target);
    }

    public int getMicLinkStatus(long target) {
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "getMicLinkStatus cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            // A mismatched target yields 0 instead of the live status constant.
            return 0;
        }
        return LinkMicStatusInternalMgr.getInstance().mCurStatus.getStatusConst();
    }

    // 结束通话
    public void finishTalkAndCloseMic(long target) {
        if (!String.valueOf(target).equals(LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget)) {
            MyLog.w(TAG + "finishGameAndCloseMic cancel target:" + target + " currentTalk:" + LinkMicStatusInternalMgr.getInstance().mCurrentTalkOrGameTarget);
            return;
        }
        // Destroys the link outright, whatever bridges remain, unlike GameLinkMicManager.close,
        // which waits for the last bridge.
        LinkMicStatusInternalMgr.getInstance().destroy();
    }

    /**
     * 获取当前的连麦引擎
     *
     * @return 引擎类型，-1代表没有
     */
    public int getCurrentLinkMicEngineType() {
        // Returns -1 in three cases: null light params, mics not both on, or no engine; otherwise
        // it returns the engine's type.
        LinkMicLightParams lightParam = LinkMicStatusInternalMgr.getInstance().getMicLightParams();
        if (lightParam == null) {
            return -1;
        } else if (!lightParam.bothMic()) {
            return -1;
        } else {
            AbsLiveSdk absLinkMic = LinkMicStatusInternalMgr.getInstance().getLinkMicImpl();
            if (absLinkMic == null) {
                return -1;
            } else {
                return absLinkMic.getType();
            }
        }
    }
}
