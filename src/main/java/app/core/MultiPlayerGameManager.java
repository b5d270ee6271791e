/*
 * Routes multi-player invite, accept, cancel, match, ready and leave calls to GameBiz. It also
 * keeps a room heartbeat loop running on a ThreadHandler between startHeartBeat and stopHeartBeat.
 * A successful invite goes to the listener as a pending entry, and a successful accept clears
 * invites through GameManager and posts a MultiPlayerGameAcceptEvent. The state field is reset to
 * 0 whenever a heartbeat starts, and updateState reports whether the value actually changed.
 */
package app.core;

import com.kwai.sogame.subbus.game.cache2.GamePushMessageInternal;
import android.os.Message;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkManager;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.GameInviteResponse;
import com.kwai.sogame.subbus.game.data.MultiPlayerGameAcceptInfo;
import com.kwai.sogame.subbus.game.data.GameInviteEntry;
import com.kwai.sogame.subbus.game.event.GameEventResult;
import com.kwai.sogame.subbus.game.event.MultiPlayerGameAcceptEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class MultiPlayerGameManager {

    private static final String TAG = "MutiPlayerGameInternalM";

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MultiPlayerGameManager instance;

    private GamePushMessageInternal listener;

    private HeartBeatTask heartBeatTask;
    /**
     * A plain int with no locking; it is written only through updateState.
     */
    private int state;

    public static MultiPlayerGameManager getInstance() {
        if (instance == null) {
            synchronized (MultiPlayerGameManager.class) {
                if (instance == null) {
                    instance = new MultiPlayerGameManager();
                }
            }
        }
        return instance;
    }

    public void setListener(GamePushMessageInternal listener) {
        this.listener = listener;
    }

    /**
     * Returns null for null or empty targets; the listener is told only when the call succeeds
     * with data.
     */
    public PbResult<GameInviteResponse> sendMultiGameRequest(String gameId, List<Long> targetUIds, long appointTime) {
        if (targetUIds != null && targetUIds.size() > 0) {
            PbResult<GameInviteResponse> pbResult = GameBiz.inviteMultiGame(gameId, targetUIds, 1, 1, null, appointTime);
            if (null != pbResult && pbResult.isSuccess() && null != pbResult.getData()) {
                // The sent invite is kept as an entry whose room id is the invite id.
                GameInviteEntry inviteInfo = new GameInviteEntry(targetUIds, AccountManager.getInstance().getUserId(), pbResult.getData().getInviteId(), gameId, 0L, 1, null, 1, null);
                if (null != listener) {
                    listener.schedulePendingInvite(inviteInfo);
                }
            }
            return pbResult;
        }
        return null;
    }

    /**
     * On success, removes the invite keyed by room id, cancels the other invites, and posts the
     * accept info with callType 1 on the default EventBus.
     */
    public PbResult enterMultiGame(long uid, String gameId, String inviteId, String roomId) {
        PbResult pbResult = GameBiz.acceptMultiInvite(gameId, inviteId, 1, null);
        if (null != pbResult && pbResult.isSuccess()) {
            GameManager.getInstance().removeInvite(roomId);
            GameManager.getInstance().cancelInvites(false, true);
            MultiPlayerGameAcceptInfo actionInfo = new MultiPlayerGameAcceptInfo();
            actionInfo.gameId = gameId;
            actionInfo.inviteId = inviteId;
            actionInfo.uid = uid;
            actionInfo.callType = 1;
            EventBus.getDefault().post(new MultiPlayerGameAcceptEvent(actionInfo));
        }
        return pbResult;
    }

    public PbResult queryMultiGame(String inviteSeq, String inviteId, int callType) {
        return GameBiz.cancelMultiInvite(inviteSeq, inviteId, callType, null);
    }

    /**
     * This method and the room calls below return GameBiz's results and touch neither the state
     * nor the heartbeat.
     */
    public PbResult queryGameState(String gameId, String roomId) {
        return GameBiz.sendMultiMatch(gameId, roomId);
    }

    public PbResult updateGameState(String gameId, String roomId) {
        return GameBiz.cancelMultiMatch(gameId, roomId);
    }

    public PbResult quitGameState(String gameId, String roomId) {
        return GameBiz.readyMultiGame(gameId, roomId);
    }

    public PbResult getGameStatus(String gameId, String roomId) {
        return GameBiz.cancelMultiReady(gameId, roomId);
    }

    public void sendGameAction(String gameId, int action) {
        GameBiz.sendMultiGameEmoji(gameId, action);
    }

    public void sendGameAck(String gameId, String roomId) {
        GameBiz.leaveMultiRoom(gameId, roomId);
    }

    public int getState() {
        return state;
    }

    /**
     * Returns false and leaves state alone when the value is unchanged, so callers can act only on
     * real transitions.
     */
    public boolean updateState(int newState) {
        if (state == newState) {
            return false;
        }
        state = newState;
        return true;
    }

    /**
     * Any running task is quit before a new one is created, so the manager keeps only one
     * heartbeat loop.
     */
    public void startHeartBeat(String gameId, String roomId) {
        if (null != heartBeatTask) {
            heartBeatTask.quit();
        }
        updateState(0);
        heartBeatTask = new HeartBeatTask(gameId, roomId);
        heartBeatTask.start();
    }

    /**
     * Cancels the pending heartbeat and quits the task; a later startHeartBeat creates a fresh
     * task.
     */
    public void stopHeartBeat() {
        if (null != heartBeatTask) {
            heartBeatTask.stop();
            heartBeatTask = null;
        }
    }

    /**
     * Runs a self-rescheduling loop in which each MSG_HEARTBEAT message sends one heartbeat and
     * schedules the next.
     */
    class HeartBeatTask extends ThreadHandler {

        private static final int MSG_HEARTBEAT = 0;

        private static final long RETRY_DELAY_MS = 1000;

        private final String gameId;

        private final String roomId;

        public HeartBeatTask(String gameId, String roomId) {
            super("MultiHeartBeat");
            this.gameId = gameId;
            this.roomId = roomId;
        }

        @Override
        protected void onMessage(Message msg) {
            switch (msg.what) {
                case MSG_HEARTBEAT:
                    boolean isSucc = false;
                    // When the link is down, no request is sent and the loop retries after
                    // RETRY_DELAY_MS.
                    if (KwaiLinkManager.getInstance().isLinked()) {
                        PbResult<GameRoomHeartbeat> pbResult = GameBiz.sendMultiGameHeartbeat(gameId, roomId);
                        if (pbResult != null) {
                            if (pbResult.isSuccess()) {
                                GameRoomHeartbeat heartbeat = pbResult.getData();
                                if (heartbeat != null) {
                                    Logger.info(TAG, "recv Multi Valid HeartBeat");
                                    isSucc = true;
                                    // A valid reply schedules the next beat at the server-given
                                    // interval and posts the heartbeat together with the room id.
                                    scheduleHeartBeat(heartbeat.heartbeatIntervalMs);
                                    EventBusHelper.post3(new GameEventResult(heartbeat, roomId));
                                }
                            } else if (pbResult.getErrorCode() >= 50400 && pbResult.getErrorCode() <= 50402) {
                                EventBusHelper.post3(new GameEventResult(true));
                            }
                        }
                    }
                    // A null result, a failure or missing data falls back to a one-second retry,
                    // so each handled beat schedules another unless obtainMessage returns null.
                    if (!isSucc) {
                        scheduleHeartBeat(RETRY_DELAY_MS);
                    }
                    break;
            }
        }

        private void scheduleHeartBeat(long delay) {
            Message msg = obtainMessage();
            if (msg != null) {
                msg.what = MSG_HEARTBEAT;
                sendDelayed(msg, delay);
            }
        }

        /**
         * The first beat is sent with no delay.
         */
        public void start() {
            scheduleHeartBeat(0);
        }

        /**
         * Pending beats are removed first, so no queued beat remains when the handler quits.
         */
        public void stop() {
            removeMessages(MSG_HEARTBEAT);
            quit();
        }
    }


}
