/*
 * Sends multi-player game invites, accepts and cancellations, plus room match, ready, emoji and
 * leave requests, through GameBiz, and runs a repeating room heartbeat on its own handler thread.
 * A caller gets the shared instance, calls init with the push-message manager so that successful
 * invites get a timeout message scheduled, and then makes the blocking Sync calls. startHeartBeat
 * replaces any running HeartBeatProcessor and resets the room status to 0, each valid heartbeat is
 * posted as a MultiHeartBeatEvent, and stopHeartBeat ends the loop.
 */
package com.kwai.sogame.subbus.game.mgr;

import android.os.Message;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.components.clogic.event.EventBusProxy;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.GameMultiHeartBeatData;
import com.kwai.sogame.subbus.game.data.MultiAcceptInfo;
import com.kwai.sogame.subbus.game.data.MultiInviteResult;
import com.kwai.sogame.subbus.game.data.MutiGameInviteInfo;
import com.kwai.sogame.subbus.game.event.MultiAcceptEvent;
import com.kwai.sogame.subbus.game.event.MultiHeartBeatEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class MutiPlayerGameInternalMgr {

    private static final String TAG = "MutiPlayerGameInternalM";

    /**
     * Volatile so the double-checked lock in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile MutiPlayerGameInternalMgr sInstance;
    /**
     * Null until init runs; while null, invites are still sent but no timeout message is
     * scheduled.
     */
    private GamePushMessageInternalMgr mCustomHandlerThread;

    private HeartBeatProcessor mHeartBeatProcessor;
    /**
     * Last room status set through updateMultiRoomStatus; startHeartBeat resets it to 0.
     */
    private int mMultiRoomStatus;

    public MutiPlayerGameInternalMgr() {

    }

    public static MutiPlayerGameInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (MutiPlayerGameInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new MutiPlayerGameInternalMgr();
                }
            }
        }
        return sInstance;
    }

    public void init(GamePushMessageInternalMgr customHandlerThread) {
        mCustomHandlerThread = customHandlerThread;
    }

    /**
     * 多人游戏邀请
     */
    public GlobalPBParseResponse<MultiInviteResult> gameMultiInviteSync(String gameId, List<Long> targetIds,
                                                                        long groupId) {
        // A null or empty target list returns null without contacting the server, so callers must
        // handle a null response.
        if (targetIds == null || targetIds.size() <= 0) {
            return null;
        }
        GlobalPBParseResponse<MultiInviteResult> multiInviteListGlobalPBParseResponse = GameBiz.sendMultiInvite
                (gameId, targetIds, 1, 1, null, groupId);
        // Scheduling needs both success and parsed data, because the invite sequence and invite id
        // come from that data; the response is returned unchanged either way.
        if (multiInviteListGlobalPBParseResponse != null && multiInviteListGlobalPBParseResponse.isSuccess() &&
                multiInviteListGlobalPBParseResponse.getData() != null) {
            MutiGameInviteInfo mutiGameInviteInfo = new MutiGameInviteInfo(targetIds,
                    MyAccountManager.getInstance().getUserId(),
                    multiInviteListGlobalPBParseResponse.getData().getInviteSeq(),
                    gameId, groupId, 1, multiInviteListGlobalPBParseResponse.getData().getInviteId(), 1, null);
            if (mCustomHandlerThread != null) {
                mCustomHandlerThread.sendInviteTimeOutMsg(mutiGameInviteInfo);
            }
        }
        return multiInviteListGlobalPBParseResponse;
    }

    /**
     * accept incoming game invite.
     */
    public GlobalPBParseResponse acceptMutiInviteSync(long targetId, String gameId, String inviteId, String
            inviteKey) {
        GlobalPBParseResponse multiAcceptGlobalPBParseResponse = GameBiz.sendMultiAccept
                (gameId, inviteId, 1, null);
        // Only a successful accept clears the timeout for inviteKey, marks the other invites
        // cancelled and posts a MultiAcceptEvent on the default EventBus with user set to targetId
        // and callType 1; a null or failed response causes no side effects.
        if (multiAcceptGlobalPBParseResponse != null && multiAcceptGlobalPBParseResponse.isSuccess()) {
            GameManager.getInstance().removeTimeOutInviteGame(inviteKey);
            GameManager.getInstance().markAllInviteGameAsCancel(false, true);
            MultiAcceptInfo multiAcceptInfo = new MultiAcceptInfo();
            multiAcceptInfo.gameId = gameId;
            multiAcceptInfo.inviteId = inviteId;
            multiAcceptInfo.user = targetId;
            multiAcceptInfo.callType = 1;
            EventBus.getDefault().post(new MultiAcceptEvent(multiAcceptInfo));
        }
        return multiAcceptGlobalPBParseResponse;
    }

    /**
     * 取消邀请
     */
    public GlobalPBParseResponse rejectMultiGameInviteSync(String gameId, String inviteId, int callType) {
        GlobalPBParseResponse multiCancelInviteGlobalPBParseResponse = GameBiz.sendMultiCancelInvite(gameId, inviteId,
                callType, null);
        return multiCancelInviteGlobalPBParseResponse;
    }

    /**
     * Match, cancel-match, ready and cancel-ready return GameBiz's response directly and change no
     * local state.
     */
    public GlobalPBParseResponse syncMultiGameMatch(String gameId, String roomId) {
        return GameBiz.sendMultiMatch(gameId, roomId);
    }

    public GlobalPBParseResponse syncMultiGameCancelMatch(String gameId, String roomId) {
        return GameBiz.sendMultiCancelMatch(gameId, roomId);
    }

    public GlobalPBParseResponse syncMultiGameReady(String gameId, String roomId) {
        return GameBiz.sendMultiReady(gameId, roomId);
    }

    public GlobalPBParseResponse syncMultiGameCancelReady(String gameId, String roomId) {
        return GameBiz.sendMultiCancelReady(gameId, roomId);
    }

    /**
     * Emoji and leave-room requests discard the GameBiz result, so callers cannot see whether they
     * succeeded.
     */
    public void syncMultiGameEmoji(String gameId, int emoji) {
        GameBiz.sendMultiGameEmoji(gameId, emoji);
    }

    public void syncMultiLeaveRoom(String gameId, String roomId) {
        GameBiz.sendMultiLeaveRoom(gameId, roomId);
    }

    public int getMultiRoomStatus() {
        return mMultiRoomStatus;
    }

    /**
     * Returns true only when the status changes, so callers can react to transitions: from 0,
     * updateMultiRoomStatus(2) returns true and a repeat call with 2 returns false.
     */
    public boolean updateMultiRoomStatus(int status) {
        if (mMultiRoomStatus == status) return false;
        mMultiRoomStatus = status;
        return true;
    }

    /**
     * Destroys any earlier processor before building one for this game and room, and resets the
     * status to 0 ignoring the returned flag.
     */
    public void startHeartBeat(String gameId, String roomId) {
        if (mHeartBeatProcessor != null) {
            mHeartBeatProcessor.destroy();
        }
        updateMultiRoomStatus(0);
        mHeartBeatProcessor = new HeartBeatProcessor(gameId, roomId);
        mHeartBeatProcessor.start();
    }

    /**
     * Removes the queued beat, destroys the thread and clears the field so a later startHeartBeat
     * starts fresh; with nothing running it does nothing.
     */
    public void stopHeartBeat() {
        if (mHeartBeatProcessor != null) {
            mHeartBeatProcessor.stop();
            mHeartBeatProcessor = null;
        }
    }

    /**
     * Handler thread that sends heartbeats for one game and room: start queues the first message
     * with no delay, and each handled message schedules the next.
     */
    class HeartBeatProcessor extends CustomHandlerThread {

        private static final int MSG_NEXT_HEARTBEAT = 0;

        /**
         * Delay used whenever a heartbeat yields no valid data.
         */
        private static final long DEFAULT_NEXT_HEARTBEAT = 1000;

        private final String gameId;

        private final String roomId;

        public HeartBeatProcessor(String gameId, String roomId) {
            super("MultiHeartBeat");
            this.gameId = gameId;
            this.roomId = roomId;
        }

        @Override
        protected void processMessage(Message msg) {
            // A beat is sent only when the link can send. Success with data reschedules after
            // data.nextInterval and posts the data with the room id; a failure with error code
            // 50400 to 50402 inclusive posts MultiHeartBeatEvent(true). Every outcome except
            // success with data, including no link, a null response and those error codes, retries
            // after DEFAULT_NEXT_HEARTBEAT.
            switch (msg.what) {
                case MSG_NEXT_HEARTBEAT:
                    boolean multiSuccess = false;
                    if (KwaiLinkClientManager.getInstance().isSendAvailableState()) {
                        GlobalPBParseResponse<GameMultiHeartBeatData> response = GameBiz.sendMultiGameHeartBeat(gameId,
                                roomId);
                        if (response != null) {
                            if (response.isSuccess()) {
                                GameMultiHeartBeatData data = response.getData();
                                if (data != null) {
                                    MyLog.v(TAG, "recv Multi Valid HeartBeat");
                                    // Setting multiSuccess here keeps the default retry below from
                                    // queuing a second message.
                                    nextHeartBeat(data.nextInterval);
                                    multiSuccess = true;
                                    EventBusProxy.post(new MultiHeartBeatEvent(data, roomId));
                                }
                            } else if (response.getErrorCode() >= 50400 && response.getErrorCode() <= 50402) {
                                EventBusProxy.post(new MultiHeartBeatEvent(true));
                            }
                        }
                    }
                    if (!multiSuccess) {
                        nextHeartBeat(DEFAULT_NEXT_HEARTBEAT);
                    }
                    break;
                default:
                    break;
            }
        }


        private void nextHeartBeat(long delay) {
            // If obtainMessage returns null nothing is queued and the heartbeat chain stops.
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_NEXT_HEARTBEAT;
                sendMessageDelayed(msg, delay);
            }
        }

        /**
         * 启动心跳，立即执行
         */
        public void start() {
            nextHeartBeat(0);
        }

        /**
         * 停止心跳并销毁线程
         */
        public void stop() {
            removeMessage(MSG_NEXT_HEARTBEAT);
            destroy();
        }
    }

}
