/*
 * Wraps the multiplayer game calls of GameBiz behind one lazily created shared instance and runs a
 * per-room heartbeat loop. A successful invite builds a GameInviteEntry and hands it to the
 * pushed-in listener. A successful accept clears stored invites through GameManager and posts an
 * accept push on the EventBus. Most other public methods pass their arguments to a single GameBiz
 * call and return its result unchanged. startHeartBeat replaces any running HeartBeatHandler with
 * a new one for the given room. The handler keeps sending heartbeats through its message queue
 * until stopHeartBeat removes the pending beat and quits it.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.os.Message;

import com.kwai.chat.components.clogic.async.LooperHandler;
import com.kwai.chat.components.clogic.event.EventBusUtils;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.kwailink.KwaiLinkClientManager;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInviteEntry;
import com.kwai.sogame.subbus.game.data.GameRoomHeartbeat;
import com.kwai.sogame.subbus.game.data.MultiPlayerAcceptPush;
import com.kwai.sogame.subbus.game.data.MultiPlayerInviteResult;
import com.kwai.sogame.subbus.game.event.GameMessageEvent;
import com.kwai.sogame.subbus.game.event.PlayerDataEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 多人游戏管理
 */
@Deprecated
public class MultiPlayerGameManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread cannot
     * see a non-null but not yet fully constructed instance.
     */
    private static volatile MultiPlayerGameManager instance;

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both passed the outer check from each creating an
     * instance.
     */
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

    /**
     * Receives each successful invite so it can be scheduled; while unset, invites still go to the
     * server but nothing is scheduled locally.
     */
    private GamePushMessageInternal listener;

    public void setListener(GamePushMessageInternal listener) {
        this.listener = listener;
    }

    /**
     * Returns null without any server call when uids is null or empty. Otherwise it returns the
     * GameBiz result as is, including failures. Only a success with data produces an entry: the
     * inviter is the current user, and the invite id and sequence come from the response.
     */
    public PbResult<MultiPlayerInviteResult> joinMultiGame(String gameId, List<Long> uids,
            long gameSessionId) {
        if (uids != null && uids.size() > 0) {
            PbResult<MultiPlayerInviteResult> result = GameBiz
                    .inviteMultiGame(gameId, uids, 1, 1, null, gameSessionId);
            // All three checks are needed because getData() is dereferenced right below; a success
            // without data returns the result but records no invite.
            if (result != null && result.isSuccess() && result.getData() != null) {
                // 插入邀请记录
                GameInviteEntry entry = new GameInviteEntry(uids, AccountManager.getInstance().getUserId(),
                        result.getData().getInviteId(), gameId, gameSessionId, 1,
                        result.getData().getInviteSeq(), 1, null);

                if (listener != null) {
                    listener.schedulePendingInvite(entry);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * Accepts the invite through GameBiz.acceptMultiInvite. On success it removes the stored
     * invite keyed by gameName, cancels the remaining invites and posts an accept push with the
     * invite (room) id and the inviter's uid.
     */
    public PbResult exitMultiGame(long inviteFromUid, String gameId, String roomId, String gameName) {
        PbResult result = GameBiz.acceptMultiInvite(gameId, roomId, 1, null);
        // On failure or a null result, stored invites are left as they are and no push is posted.
        if (result != null && result.isSuccess()) {
            // 删除invite
            GameManager.getInstance().removeGameInvite(gameName);
            // 清空邀请
            GameManager.getInstance().cancelGameInvites(false, true);
            MultiPlayerAcceptPush acceptPush = new MultiPlayerAcceptPush();
            acceptPush.gameId = gameId;
            acceptPush.inviteId = roomId;
            acceptPush.uid = inviteFromUid;
            EventBus.getDefault().post(new PlayerDataEvent(acceptPush));
        }
        return result;
    }

    /**
     * Forwards to GameBiz.cancelMultiInvite and returns its result unchanged; no local invite or
     * listener state is touched.
     */
    public PbResult queryGame(String gameName, String roomId, int matchType) {
        return GameBiz.cancelMultiInvite(gameName, roomId, matchType, null);
    }

    /**
     * Forwards to GameBiz.matchMultiGame with the same gameId and tag.
     */
    public PbResult fetchGameInfo(String gameId, String tag) {
        return GameBiz.matchMultiGame(gameId, tag);
    }

    /**
     * Forwards to GameBiz.cancelMultiMatch with the same gameId and tag.
     */
    public PbResult fetchGameStatus(String gameId, String tag) {
        return GameBiz.cancelMultiMatch(gameId, tag);
    }

    /**
     * Forwards to GameBiz.readyMultiGame.
     */
    public PbResult fetchGameRank(String gameName, String roomId) {
        return GameBiz.readyMultiGame(gameName, roomId);
    }

    /**
     * Forwards to GameBiz.cancelMultiReady.
     */
    public PbResult fetchGameRoom(String gameName, String roomId) {
        return GameBiz.cancelMultiReady(gameName, roomId);
    }

    /**
     * Forwards to GameBiz.leaveMultiRoom; any result of that call is discarded.
     */
    public void reportGame(String gameId, String roomId) {
        GameBiz.leaveMultiRoom(gameId, roomId);
    }

    /**
     * Passes state to GameBiz.sendMultiGameEmoji; it does not change the state field below.
     */
    public void updateGameState(String roomId, int state) {
        GameBiz.sendMultiGameEmoji(roomId, state);
    }

    /**
     * Starts at 0 and is reset to 0 by every startHeartBeat.
     */
    private int state;

    /**
     * Reports whether the value changed. For example, with state 0, setState(0) returns false and
     * leaves it as is, and setState(2) stores 2 and returns true.
     */
    public boolean setState(int newState) {
        if (state == newState) {
            return false;
        }
        state = newState;
        return true;
    }

    public int getState() {
        return state;
    }

    /**
     * At most one handler is referenced at a time; null before the first start and after
     * stopHeartBeat.
     */
    private HeartBeatHandler heartBeatHandler;

    // 开始心跳
    public void startHeartBeat(String gameName, String roomId) {
        // The previous handler is quit before it is replaced, so two rooms never beat through this
        // manager at once.
        if (heartBeatHandler != null) {
            heartBeatHandler.quit();
        }
        setState(0);
        heartBeatHandler = new HeartBeatHandler(gameName, roomId);
        // start() queues the first beat with no delay.
        heartBeatHandler.start();
    }

    // 停止心跳
    public void stopHeartBeat() {
        // The null check makes repeated stop calls do nothing; clearing the field lets a later
        // start create a fresh handler.
        if (heartBeatHandler != null) {
            heartBeatHandler.stop();
            heartBeatHandler = null;
        }
    }

    // HeartBeat心跳
    class HeartBeatHandler extends LooperHandler {

        /**
         * Room identity is fixed per handler, so a different room needs a new handler from
         * startHeartBeat.
         */
        private final String gameName;
        private final String roomId;

        public HeartBeatHandler(String gameName, String roomId) {
            super("MultiHeartBeat");
            this.gameName = gameName;
            this.roomId = roomId;
        }

        @Override
        protected void handleMessage(Message msg) {
            // Message 0 is the only one this class queues; any other what value is ignored.
            if (msg.what == 0) {
                boolean validHeartBeat = false;
                // When the link is down, no request is sent and the beat falls through to the
                // one-second retry below.
                if (KwaiLinkClientManager.getInstance().isConnected()) {
                    PbResult<GameRoomHeartbeat> result = GameBiz
                            .sendMultiGameHeartbeat(gameName, roomId);
                    if (result != null) {
                        if (result.isSuccess()) {
                            GameRoomHeartbeat data = result.getData();
                            if (data != null) {
                                Logger.log("MutiPlayerGameInternalM", "recv Multi Valid HeartBeat");
                                // The next beat uses the server-given interval; for example,
                                // heartbeatIntervalMs of 5000 queues the next request 5 s later.
                                scheduleBeat(data.heartbeatIntervalMs);
                                EventBusUtils.post(new GameMessageEvent(data, roomId));
                                validHeartBeat = true;
                            }
                        } else if (result.getErrorCode() >= 50400
                                && result.getErrorCode() <= 50402) {
                            EventBusUtils.post(new GameMessageEvent(true));
                        }
                    }
                }

                // Every other outcome (not connected, null result, failed result outside that
                // range, or success without data) retries in 1000 ms. The loop therefore only ends
                // through stop or quit.
                if (!validHeartBeat) {
                    scheduleBeat(1000L);
                }
            }
        }

        /**
         * If obtainMessage2 returns null, nothing is queued and the beat chain stops until start
         * is called again.
         */
        private void scheduleBeat(long delay) {
            Message msg = obtainMessage2();
            if (msg != null) {
                msg.what = 0;
                sendMessageDelayed(msg, delay);
            }

        }

        /**
         * A zero delay sends the first heartbeat as soon as the queue runs.
         */
        public void start() {
            scheduleBeat(0);
        }

        /**
         * Pending beats are removed before quit, so no queued heartbeat is handled afterwards.
         */
        public void stop() {
            removeMessages(0);
            quit();
        }
    }
}
