/*
 * Forwards talk and mic actions for one chat target to TalkLinkMicManager, always keyed by the
 * target's effective id. load must run first, because it stores the target and callback and starts
 * the talk. Until then every other method returns false or 0, or does nothing. release clears the
 * callback, finishes the game and closes the mic.
 */
package app.core;

import com.kwai.sogame.subbus.chat.data.ChatTargetInfo;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ChatMatchPresenter {

    /**
     * Null until load; every other method checks it first.
     */
    private ChatTargetInfo targetInfo;
    private WeakReference<LoadStateCallback> viewRef;

    public void load(ChatTargetInfo targetInfo, boolean isMySubscribe, LoadStateCallback callback) {
        this.targetInfo = targetInfo;
        this.viewRef = new WeakReference<>(callback);
        // The listener reports any state change as onEmpty and any notification as onError, drops
        // payloads, and sends nothing once the callback is gone.
        TalkLinkMicManager.getInstance()
                .startTalk(targetInfo.getEffectiveTargetId(), new LinkMicCallback() {
                    @Override
                    public void onPayload(String payload) {
                    }

                    @Override
                    public void onStateChanged(boolean isActive, Map<Long, Boolean> onDeskUids) {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onEmpty();
                        }
                    }

                    @Override
                    public void onNotify(int code, String msg) {
                        if (viewRef != null && viewRef.get() != null) {
                            viewRef.get().onError(code, msg);
                        }
                    }
                }, targetInfo.isBlocked(), isMySubscribe, targetInfo.getSignature(), targetInfo.getGender());
    }

    /**
     * Returns my own mic open status for the target; isActive returns the friend's.
     */
    public boolean isSelected() {
        if (targetInfo == null) {
            return false;
        }
        return TalkLinkMicManager.getInstance().getMyMicOpenStatus(targetInfo.getEffectiveTargetId());
    }

    public int getUnreadCount() {
        if (targetInfo == null) {
            return 0;
        }
        return TalkLinkMicManager.getInstance().getMicLinkStatus(targetInfo.getEffectiveTargetId());
    }

    /**
     * subscribe cancels the pending invite, unsubscribe opens mic and speaker, and cancel closes
     * them, each for the stored target.
     */
    public void subscribe() {
        if (targetInfo == null) {
            return;
        }
        TalkLinkMicManager.getInstance().cancelInvite(targetInfo.getEffectiveTargetId());
    }

    public void unsubscribe() {
        if (targetInfo == null) {
            return;
        }
        TalkLinkMicManager.getInstance().openMicAndSpeaker(targetInfo.getEffectiveTargetId());
    }

    public void cancel() {
        if (targetInfo == null) {
            return;
        }
        TalkLinkMicManager.getInstance().closeMicAndSpeaker(targetInfo.getEffectiveTargetId());
    }

    public boolean isActive() {
        if (targetInfo == null) {
            return false;
        }
        return TalkLinkMicManager.getInstance().getFriendMicOpenStatus(targetInfo.getEffectiveTargetId());
    }

    public void release() {
        // Cleared first, so listener calls that arrive after release find no callback.
        viewRef = null;
        if (targetInfo != null) {
            TalkLinkMicManager.getInstance().finishGameAndCloseMic(targetInfo.getEffectiveTargetId());
        }
    }
}
