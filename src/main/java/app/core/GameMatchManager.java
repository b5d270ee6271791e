/*
 * Sends team match invites, ready updates and cancellations through GameCacheStore. After a
 * successful invite it hands a TeamInvite to the registered GamePushMessageInternal listener, and
 * after a successful ready call it clears pending invites through GameManager.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.combus.data.GenericResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.data.TeamInvite;
import com.kwai.sogame.subbus.game.data.TeamInviteResponse;

import java.util.List;

public class GameMatchManager {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile GameMatchManager instance;

    private GamePushMessageInternal listener;

    public static GameMatchManager getInstance() {
        if (instance == null) {
            synchronized (GameMatchManager.class) {
                if (instance == null) {
                    instance = new GameMatchManager();
                }
            }
        }
        return instance;
    }

    public void setListener(GamePushMessageInternal listener) {
        this.listener = listener;
    }

    /**
     * Returns null without any call for null or empty targets. A TeamInvite is recorded only when
     * the call succeeds with a non-empty team id and a listener is set; the server result is
     * returned either way.
     */
    public PbResult<TeamInviteResponse> sendMatchRequest(String gameId, List<Long> targetUIds, int matchType, long appointTime) {
        if (targetUIds != null && targetUIds.size() > 0) {
            PbResult<TeamInviteResponse> pbResult = GameCacheStore.inviteTeam(gameId, targetUIds, 1, 1, null, matchType, appointTime);
            if (null != pbResult && pbResult.isSuccess() && null != pbResult.getData() && !TextUtils.isEmpty(pbResult.getData().getTeamId())) {
                TeamInvite teamInvite = new TeamInvite(gameId, UserAccountManager.getInstance().getUserId(), pbResult.getData().getTeamId(), 1, 1, null);
                if (null != listener) {
                    listener.addTeamInvite(teamInvite);
                }
            }
            return pbResult;
        }
        return null;
    }

    /**
     * On success, removes the invite keyed by the game id and then calls cancelInvites(false,
     * true).
     */
    public PbResult updateMatchState(String matchNo, String gameId, long uid, int uoptype) {
        PbResult pbResult = GameCacheStore.readyTeam(matchNo, gameId, uid, 1, null, uoptype, null);
        if (null != pbResult && pbResult.isSuccess()) {
            GameManager.getInstance().removeInvite(gameId);
            GameManager.getInstance().cancelInvites(false, true);
        }
        return pbResult;
    }

    /**
     * Returns GameCacheStore.cancelTeam's result unchanged, with no local bookkeeping.
     */
    public GenericResult queryMatchState(String matchNo, String uid, int opType) {
        return GameCacheStore.cancelTeam(matchNo, uid, opType, null);
    }

}
