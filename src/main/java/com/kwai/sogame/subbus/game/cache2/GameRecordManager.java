/*
 * Wraps the team invite, ready and cancel server calls from GameBiz behind a lazily created
 * singleton and applies their local side effects. A successful invite is handed as a
 * TeamInviteInfo to the listener set by setListener. A successful ready clears pending invites
 * through GameManager.
 */
package com.kwai.sogame.subbus.game.cache2;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.combus.data.PacketResult;
import com.kwai.sogame.combus.data.PbResult;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.cache.GameBiz;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.data.TeamInviteResult;

import java.util.List;

public class GameRecordManager {

    private static volatile GameRecordManager instance;

    /**
     * Receives pending invites; while it is null, invites are not scheduled.
     */
    private GamePushMessageInternal listener;

    public static GameRecordManager getInstance() {
        if (instance == null) {
            synchronized (GameRecordManager.class) {
                if (instance == null) {
                    instance = new GameRecordManager();
                }
            }
        }
        return instance;
    }

    public void setListener(GamePushMessageInternal inter) {
        listener = inter;
    }

    public PbResult<TeamInviteResult> loadRecords(String sourceTab, List<Long> userIds, int gameId, long seatIndex) {
        // Null or empty user list: no request is made and null is returned.
        if (userIds == null || userIds.size() <= 0) {
            return null;
        }
        PbResult<TeamInviteResult> pbResult = GameBiz.inviteTeam(sourceTab, userIds, 1, 1, null, gameId, seatIndex);
        // Only a successful result with a non-empty team id builds the invite record, stamped with
        // the current account's user id.
        if (pbResult != null && pbResult.isSuccess() && pbResult.getData() != null && !TextUtils.isEmpty(pbResult.getData().getTeamId())) {
            TeamInviteInfo bean = new TeamInviteInfo(sourceTab, AccountManager.getInstance().getUserId(),
                    pbResult.getData().getTeamId(), 1, 1, null);
            if (listener != null) {
                listener.schedulePendingInvite(bean);
            }
        }
        return pbResult;
    }

    public PbResult createRecord(String sourceTab, String inviteId, long teamId, int gameId) {
        PbResult pbResult = GameBiz.readyTeam(sourceTab, inviteId, teamId, 1, null, gameId, null);
        // On success the answered invite is removed and the other invites are cancelled via
        // GameManager.
        if (pbResult != null && pbResult.isSuccess()) {
            GameManager.getInstance().removeGameInvite(inviteId);
            GameManager.getInstance().cancelGameInvites(false, true);
        }
        return pbResult;
    }

    public PacketResult getRecord(String sourceTab, String inviteId, int gameId) {
        // Returns the cancel result with no local changes.
        return GameBiz.cancelTeam(sourceTab, inviteId, gameId, null);
    }
}
