/*
 * Sends single-game invites, accepts and cancels through GameBiz for one lazily created shared
 * instance. A successful invite hands a GameInvite to the listener, and a successful accept clears
 * stored invites through GameManager.
 */
package com.kwai.sogame.subbus.game.cache2;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.GameInvite;
import com.kwai.sogame.subbus.game.data.GameInviteResult;

import java.util.List;

public class SingleGameManager {
    private static volatile SingleGameManager instance;

    /**
     * Uses double-checked locking on the volatile field, the same way as the multiplayer manager.
     */
    public static SingleGameManager getInstance() {
        if (instance == null) {
            synchronized (SingleGameManager.class) {
                if (instance == null) {
                    instance = new SingleGameManager();
                }
            }
        }
        return instance;
    }

    private GamePushMessageInternal listener;

    public void setListener(GamePushMessageInternal listener) {
        this.listener = listener;
    }

    /**
     * Returns null with no server call for a null or empty uids list. Only uids.get(0) is put into
     * the GameInvite, even when more uids were invited; the room id comes from the response.
     */
    public PbResult<GameInviteResult> joinSingleGame(String targetId, List<Long> uids,
            int gameId, long gameSessionId) {
        if (uids != null && uids.size() > 0) {
            PbResult<GameInviteResult> result = GameBiz
                    .inviteGame(targetId, uids, 1, 1, null, gameId, gameSessionId);
            if (result != null && result.isSuccess() && result.getData() != null) {
                GameInvite entry = new GameInvite(uids.get(0), AccountManager.getInstance().getUserId(),
                        result.getData().getRoomId(), targetId, gameSessionId);

                if (listener != null) {
                    listener.schedulePendingInvite(entry);
                }
            }

            return result;
        }
        return null;
    }

    /**
     * Accepts through GameBiz.acceptGameInvite. On success it removes the invite keyed by roomId,
     * then cancels the remaining invites. A failed or null result is returned with nothing
     * changed.
     */
    public PbResult exitSingleGame(String gameName, String roomId) {
        PbResult result = GameBiz.acceptGameInvite(gameName, roomId, 1, null);
        if (result != null && result.isSuccess()) {
            // 删除invite
            GameManager.getInstance().removeGameInvite(roomId);
            // 清空邀请
            GameManager.getInstance().cancelGameInvites(false, true);
        }
        return result;
    }

    /**
     * Returns the PacketResult of GameBiz.cancelGameInvite without touching local invite state.
     */
    public PacketResult querySingleGame(String gameName, String roomId, int matchType) {
        return GameBiz.cancelGameInvite(gameName, roomId, matchType, null);
    }
}
