/*
 * Entry point for call-style scenarios, passing each request on to the LinkMicManager singleton.
 * Callers name the call by the other user's numeric id. Most methods turn that id into a string
 * and compare it with the manager's currentTalkTarget. When the two differ, the method logs and
 * returns without acting, and the queries then give false or 0. invite does not run this check,
 * and getMediaEngineType takes no id at all.
 */
package com.kwai.sogame.subbus.linkmic.facade;

import com.kwai.chat.components.log.Logger;
import com.kwai.chat.components.mysingleton.SingletonManager;
import com.kwai.chat.components.mysingleton.annotation.MySingleton;
import com.kwai.sogame.subbus.linkmic.listener.LinkMicListener;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicManager;
import com.kwai.sogame.subbus.linkmic.mgr.LinkMicState;
import com.kwai.sogame.subbus.linkmic.mgr.engine.LinkMicEngine;

/**
 *
 * 通话类场景调用这个类
 */
@MySingleton
public class TalkLinkMicFacade {
    /**
     * Private, so other classes cannot construct it directly.
     */
    private TalkLinkMicFacade() {
    }

    public void invite(long targetUserId, LinkMicListener listener, boolean fromMatch, boolean autoLinkMicDisable, String payload,
                       int callType) {
        // The target is passed as its decimal string, the same form later compared with
        // currentTalkTarget; for example 12345L becomes "12345".
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        mgr.invite(String.valueOf(targetUserId), listener, fromMatch, autoLinkMicDisable, payload, callType);
    }

    public void cancelInvite(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        // Cancels only the invite to the current talk target; an id for any other user is logged
        // and ignored.
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManagerinvite cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return;
        }
        mgr.cancelInvite();
    }

    /**
     * 打开麦克风和扬声器
     */
    public void openMicAndSpeaker(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        // The open preference is stored before the target check, so it is recorded even when the
        // id does not match and the mic is left untouched.
        mgr.setMicAndSpeakerOpen(true);
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManageropenMicAndSpeaker cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return;
        }
        mgr.openMicAndSpeaker();
    }

    /**
     * 关闭麦克风和扬声器
     */
    public void closeMicAndSpeaker(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        // As in openMicAndSpeaker, the closed preference is stored even when the id does not
        // match.
        mgr.setMicAndSpeakerOpen(false);
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManagercloseMicAndSpeaker cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return;
        }
        mgr.closeMicAndSpeaker();
    }


    /**
     * 获取我方麦克风是否开启，true开启，false关闭
     */
    public boolean getMyMicOpenStatus(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManagergetMyMicOpenStatus cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return false;
        }
        // Reports whether this client has joined the link-mic session, and treats that as the
        // state of its own mic.
        return mgr.getLinkMicState().getJoined();
    }

    /**
     * 获取好友麦克风是否开启，true开启，false关闭
     */
    public boolean getFriendOpenStatus(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManagergetFriendOpenStatus cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return false;
        }
        // True when the manager's state marks the target user as active.
        return mgr.getLinkMicState().isUserActive(targetUserId);
    }

    /**
     * Returns the status held in the manager's micLinkState. A mismatched id also gives 0, the
     * same value as a status of 0.
     */
    public int getMicLinkStatus(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManagergetMicLinkStatus cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return 0;
        }
        return mgr.micLinkState.getStatus();
    }

    /**
     * 停止游戏并关闭麦克风
     */
    public void finishGameAndCloseMic(long targetUserId) {
        LinkMicManager mgr = SingletonManager.getInstance(LinkMicManager.class);
        if (!String.valueOf(targetUserId).equals(mgr.currentTalkTarget)) {
            Logger.d("TalkLinkMicManagerfinishGameAndCloseMic cancel target:" + targetUserId + " currentTalk:" + mgr.currentTalkTarget);
            return;
        }
        // Ends the game and closes the mic only when the id is the current talk target.
        mgr.finishGameAndCloseMic();
    }

    /**
     * Returns -1 when there is no state, when not every user in the state is active, or when the
     * manager has no engine. Otherwise it returns the engine's own type.
     */
    public int getMediaEngineType() {
        LinkMicState state = SingletonManager.getInstance(LinkMicManager.class).getLinkMicState();
        if(state == null) {
            return -1;
        }
        // The engine type is reported only once all users are active.
        if(!state.isAllUsersActive()) {
            return -1;
        }
        LinkMicEngine refs = SingletonManager.getInstance(LinkMicManager.class).getEngine();
        if(refs == null) {
            return -1;
        }
        return refs.getMediaEngineType();
    }
}
