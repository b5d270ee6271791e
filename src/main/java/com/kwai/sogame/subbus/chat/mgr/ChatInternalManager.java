/*
 * Tracks the current user's typing state toward one chat target and sends input-tip messages when
 * that state changes. setChatInputStatusWithTarget compares the requested uid and status with one
 * cached ChatInputStatusInfo. It sends only when either differs, or when an unchanged non-none
 * status was last sent at least 10 seconds ago; the send runs as an async task stamped with server
 * time. Each call also reschedules mBackupInputStatusRunnable on the global UI handler, which runs
 * 10 seconds after the last non-none call, overwrites the cached status and sends it.
 */
package com.kwai.sogame.subbus.chat.mgr;

import com.kwai.chat.components.clogic.async.AsyncTaskManager;
import com.kwai.chat.components.clogic.data.GlobalData;
import com.kwai.sogame.combus.base.BaseManager;
import com.kwai.sogame.combus.base.LocalServerTimeManager;
import com.kwai.sogame.subbus.chat.biz.CommonChatBiz;
import com.kwai.sogame.subbus.chat.data.ChatInputStatusInfo;
import com.kwai.sogame.subbus.chat.enums.ChatInputStatusEnum;

public class ChatInternalManager extends BaseManager {
    /**
     * Milliseconds used both as the resend window for an unchanged status and as the delay before
     * the backup reset runs.
     */
    private static final int CLEAR_INPUT_STATUS_TIME_LENGTH = 10000;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ChatInternalManager sInstance;

    /**
     * Created on the first call and kept afterwards; it holds the last sent target and status so
     * that repeated calls can be suppressed.
     */
    ChatInputStatusInfo mChatInputStatusInfo;

    private ChatInternalManager() {
    }

    public static ChatInternalManager getInstance() {
        if (sInstance == null) {
            synchronized (ChatInternalManager.class) {
                if (sInstance == null) {
                    sInstance = new ChatInternalManager();
                }
            }
        }
        return sInstance;
    }

    @Override
    protected void initImpl() {
    }

    @Override
    protected void cleanupImpl() {
    }

    /**
     * Example: two calls with the same uid and status 3 seconds apart send once, and a third call
     * 12 seconds after the first sends again.
     */
    public void setChatInputStatusWithTarget(final long targetUid, final int chatInputStatus, final int chatTargetType, final String targetId) {
        if (mChatInputStatusInfo == null) {
            // The first call's target id and type seed the cache; later calls overwrite these
            // fields only when a send happens.
            mChatInputStatusInfo = new ChatInputStatusInfo(targetId, chatTargetType);
        }
        if ((mChatInputStatusInfo.getTargetUid() != targetUid ||
             mChatInputStatusInfo.getChatInputStatus() != chatInputStatus) ||
            isSameValidInputStatusAndOverTime()) {
            mChatInputStatusInfo.setTargetUid(targetUid);
            mChatInputStatusInfo.setChatInputStatus(chatInputStatus);
            mChatInputStatusInfo.setTargetId(targetId);
            mChatInputStatusInfo.setChatTargetType(chatTargetType);
            mChatInputStatusInfo.setLastSendTime(System.currentTimeMillis());
            // Server time is read here, so the queued send carries the moment of the change rather
            // than the moment the task executes.
            final long turn = LocalServerTimeManager.getInstance().getServerTime(false);
            AsyncTaskManager.exeLongTimeConsumingTask(() -> CommonChatBiz.sendInputTipMessage(targetUid,
                    targetId, chatTargetType, chatInputStatus, turn));
        }
        // Removing before posting keeps at most one pending reset, so each call pushes it back by
        // 10 seconds, and a none status cancels it.
        GlobalData.getGlobalUIHandler().removeCallbacks(mBackupInputStatusRunnable);
        if (!ChatInputStatusEnum.isInputNone(chatInputStatus)) {
            GlobalData.getGlobalUIHandler().postDelayed(mBackupInputStatusRunnable, CLEAR_INPUT_STATUS_TIME_LENGTH);
        }
    }

    /**
     * Example: last sent at t=0 with a non-none status, a call at t=10000 gives true and a call at
     * t=9999 gives false.
     */
    private boolean isSameValidInputStatusAndOverTime() {
        return mChatInputStatusInfo != null && !ChatInputStatusEnum.isInputNone(mChatInputStatusInfo.getChatInputStatus()) && System.currentTimeMillis() - mChatInputStatusInfo.getLastSendTime() >= CLEAR_INPUT_STATUS_TIME_LENGTH;
    }

    private Runnable mBackupInputStatusRunnable = new Runnable() {
        @Override
        public void run() {
            if (mChatInputStatusInfo != null) {
                // The cached status is overwritten before the fields are read, so resetInputStatus
                // below is this value; lastSendTime is left unchanged.
                mChatInputStatusInfo.setChatInputStatus(1);
                final long turn = LocalServerTimeManager.getInstance().getServerTime(false);
                // The fields are read when the reset fires, not when the task runs.
                final long resetTargetUid = mChatInputStatusInfo.getTargetUid();
                final String resetTargetId = mChatInputStatusInfo.getTargetId();
                final int resetChatTargetType = mChatInputStatusInfo.getChatTargetType();
                final int resetInputStatus = mChatInputStatusInfo.getChatInputStatus();
                AsyncTaskManager.exeLongTimeConsumingTask(() -> CommonChatBiz.sendInputTipMessage(resetTargetUid,
                        resetTargetId, resetChatTargetType, resetInputStatus, turn));
            }
        }
    };
}
