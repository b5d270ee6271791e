/*
 * Sends room game invites, accepts and cancellations through GameCacheStore. Each successful
 * invite is recorded with the registered GamePushMessageInternal listener, and invites are cleared
 * through GameManager after a successful accept.
 */
package app.core;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.GameInviteInfo;
import com.kwai.sogame.subbus.game.data.RoomInviteResult;

import java.util.List;

public class GameRoomManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GameRoomManager instance;

    private GamePushMessageInternal listener;

    public static GameRoomManager getInstance() {
        if (instance == null) {
            synchronized (GameRoomManager.class) {
                if (instance == null) {
                    instance = new GameRoomManager();
                }
            }
        }
        return instance;
    }

    public void setListener(GamePushMessageInternal listener) {
        this.listener = listener;
    }

    /**
     * Returns null for null or empty targets. On success with data, the recorded GameInviteInfo
     * uses only the first target uid, the current user, the returned room id and the appoint time;
     * when no listener is set, nothing is recorded.
     */
    public PbResult<RoomInviteResult> sendGameRequest(String gameId, List<Long> targetUIds, int roomType,
                                                      long appointTime) {
        if (targetUIds != null && targetUIds.size() > 0) {
            PbResult<RoomInviteResult> pbResult = GameCacheStore.inviteGame(gameId, targetUIds, 1,
                    1, null, roomType, appointTime);
            if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null) {
                GameInviteInfo inviteInfo = new GameInviteInfo(targetUIds.get(0).longValue(),
                        UserAccountManager.getInstance().getUserId(), pbResult.getData().getRoomId(), gameId,
                        appointTime);
                if (null != listener) {
                    listener.addGameInvite(inviteInfo);
                }
            }
            return pbResult;
        }
        return null;
    }

    /**
     * On success, the invite keyed by room id is removed, then the remaining invites are cancelled
     * through cancelInvites(false, true).
     */
    public PbResult changeGameRoomState(String gameType, String roomId) {
        PbResult pbResult = GameCacheStore.acceptGameInvite(gameType, roomId, 1, null);
        if (pbResult != null && pbResult.isSuccess()) {
            GameManager.getInstance().removeInvite(roomId);
            GameManager.getInstance().cancelInvites(false, true);
        }
        return pbResult;
    }

    /**
     * Passes straight through to GameCacheStore.cancelGameInvite, with no local bookkeeping.
     */
    public GenericResult queryGameRoom(String gameId, String uid, int opType) {
        return GameCacheStore.cancelGameInvite(gameId, uid, opType, null);
    }

}
