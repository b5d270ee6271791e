/*
 * Connects a chat screen to TalkLinkMicManager's mic-link state for one chat target. setTarget
 * must run first. It stores the target and gives the manager a status listener that forwards
 * invite failures and mic status changes to a weakly held view bridge. The query and action
 * methods pass the target's effective id to the manager singleton, and while no target is set they
 * do nothing or return false or 0. destory ends the talk and drops the view bridge under the same
 * lock the listener uses.
 */
package com.kwai.sogame.subbus.chat.presenter;

import com.kwai.sogame.subbus.chat.bridge.ILinkMicViewBridge;
import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;
import com.kwai.sogame.subbus.linkmic.bridge.ILinkMicStatusBridge;
import com.kwai.sogame.subbus.linkmic.manager.TalkLinkMicManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class LinkMicPresenter {

    /**
     * Held weakly so the presenter does not keep the view alive; the listener's callbacks read it
     * and destory clears it, both inside REFERENCE_LOCK.
     */
    WeakReference<ILinkMicViewBridge> linkMicViewBridgeWeakReference;
    /**
     * Static, so one lock is shared by every presenter instance; it keeps destory's clearing from
     * interleaving with a callback's null check and call.
     */
    static final Object REFERENCE_LOCK = new Object();
    private ChatTargetInfo target;

    /**
     * targetInfo must not be null, since its fields are read at once; a second call replaces the
     * target and the view bridge and hands the manager a new listener.
     */
    public void setTarget(ChatTargetInfo targetInfo, boolean isOwner, final ILinkMicViewBridge
            iLinkMicStatusBridge) {
        this.target = targetInfo;
        linkMicViewBridgeWeakReference = new WeakReference<>(iLinkMicStatusBridge);

        TalkLinkMicManager.getInstance().setTarget(targetInfo.getEffectiveTargetId(), new ILinkMicStatusBridge() {
            @Override
            public void onJoinRoomSuccess(String s) {

            }

            @Override
            public void onMicInviteError(int error, String msg) {
                synchronized (REFERENCE_LOCK) {
                    if (linkMicViewBridgeWeakReference != null && linkMicViewBridgeWeakReference.get() != null) {
                        linkMicViewBridgeWeakReference.get().onInviteFailed(error, msg);
                    }
                }
            }

            @Override
            public void onMicOpenStatusChange(boolean isOwner, Map<Long, Boolean> userMicInfo) {
                synchronized (REFERENCE_LOCK) {
                    if (linkMicViewBridgeWeakReference != null && linkMicViewBridgeWeakReference.get() != null) {
                        linkMicViewBridgeWeakReference.get().onInviteStatusChange();
                    }
                }
            }
        }, targetInfo.isEnableLinkMic(), isOwner, targetInfo.getLinkMicId(), targetInfo.getMicMediaEngine());
    }

    /**
     * Returns false before setTarget; otherwise the manager's open status of this user's own mic
     * for the target.
     */
    public boolean isMyMicEnable() {
        if (target == null) {
            return false;
        }
        return TalkLinkMicManager.getInstance().getMyMicOpenStatus(target.getEffectiveTargetId());
    }

    public int getMicLinkStatus() {
        if (target == null) {
            return 0;
        }
        return TalkLinkMicManager.getInstance().getMicLinkStatus(target.getEffectiveTargetId());
    }

    public void inviteMic() {
        if (target == null) {
            return;
        }
        TalkLinkMicManager.getInstance().invite(target.getEffectiveTargetId());
    }

    public void openMic() {
        if (target == null) {
            return;
        }
        TalkLinkMicManager.getInstance().openMic(target.getEffectiveTargetId());
    }

    public void closeMic() {
        if (target == null) {
            return;
        }
        TalkLinkMicManager.getInstance().closeMic(target.getEffectiveTargetId());
    }

    public boolean isFriendMicEnable() {
        if (target == null) {
            return false;
        }
        return TalkLinkMicManager.getInstance().getFriendOpenStatus(target.getEffectiveTargetId());
    }

    /**
     * Closes the talk through the manager when a target is set, then clears the bridge so later
     * listener callbacks reach no view; target itself stays set.
     */
    public void destory() {
        if (target != null) {
            TalkLinkMicManager.getInstance().finishTalkAndCloseMic(target.getEffectiveTargetId());
        }
        synchronized (REFERENCE_LOCK) {
            linkMicViewBridgeWeakReference = null;
        }
    }
}
