/*
 * Tracks the last input status sent for a chat and sends new ones to the peer. A repeated status
 * is skipped unless it is non-typing and at least ten seconds have passed since it was sent. A
 * lazily created singleton holds the shared PeerInputStatus, which InputStatusPoster also reads
 * and changes. After each non-typing update, that poster is scheduled on the main handler with a
 * delay.
 */
package com.kwai.sogame.subbus.chat.cloud;

import com.kwai.chat.components.clogic.async.ThreadPools;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.sogame.combus.base.ServerTimeManager;
import com.kwai.sogame.combus.base.StateTask;
import com.kwai.sogame.subbus.chat.data.PeerInputStatus;
import com.kwai.sogame.subbus.chat.enums.ChatInputStatusEnum;
import com.kwai.sogame.subbus.chat.service.ChatMessageBuilder;

public class ChatInputStatusManager extends StateTask {
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile ChatInputStatusManager instance;
    /**
     * Package-private so InputStatusPoster can read and change it; it is created on the first
     * update and reused afterwards.
     */
    PeerInputStatus inputState;
    private Runnable postRunnable = new InputStatusPoster(this);


    private ChatInputStatusManager() {
    }

    public static ChatInputStatusManager getInstance() {
        if (instance == null) {
            synchronized (ChatInputStatusManager.class) {
                if (instance == null) {
                    instance = new ChatInputStatusManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void execute() {
    }

    public void updateInputStatus(long uid, int peerInputStatusType, int chatTargetType, String targetId) {
        if (inputState == null) {
            // Created once using the first call's target; later calls overwrite its fields instead
            // of replacing it.
            inputState = new PeerInputStatus(targetId, chatTargetType);
        }
        // Sends only when the uid or status type has changed, or when shouldResend allows a
        // repeat; an identical status still reschedules the poster below.
        if (inputState.getFromUid() != uid || inputState.getPeerInputStatusType() != peerInputStatusType || shouldResend()) {
            inputState.setFromUid(uid);
            inputState.setPeerInputStatusType(peerInputStatusType);
            inputState.setTargetId(targetId);
            inputState.setChatTargetType(chatTargetType);
            inputState.setTimestamp(System.currentTimeMillis());
            // Server time is read on the calling thread, before the send is queued on the
            // long-task pool.
            long timestamp = ServerTimeManager.getInstance().getServerTime(false);
            ThreadPools.executeLong(() -> ChatMessageBuilder.sendInputStatus(uid, targetId,
                    chatTargetType, peerInputStatusType, timestamp));
        }
        // Any pending poster is removed first, so at most one delayed post of it is pending, and
        // none is scheduled while the status is inputting.
        AppContext.getMainHandler().removeCallbacks(postRunnable);
        if (!ChatInputStatusEnum.isInputting(peerInputStatusType)) {
            AppContext.getMainHandler().postDelayed(postRunnable, 10000);
        }
    }

    private boolean shouldResend() {
        // True only when the last status was non-inputting and is at least 10000 ms old; for
        // example, if it was sent at t=0, the same call at t=9999 is skipped and at t=10000 is
        // resent.
        return inputState != null && !ChatInputStatusEnum.isInputting(inputState.getPeerInputStatusType()) && System.currentTimeMillis() - inputState.getTimestamp() >= 10000;
    }

    @Override
    protected void onReset() {
    }
}
