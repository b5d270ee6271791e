/*
 * Sends team game invites, accepts and cancellations through GameBiz as blocking calls that return
 * the server response. Once init has supplied the push-message manager, an invite that succeeds
 * with a non-empty team id gets an invite timeout scheduled for that team. Accepting sends a team
 * ready request and, on success, clears that invite's timeout and marks the other pending invites
 * cancelled through GameManager.
 */
package com.kwai.sogame.subbus.game.mgr;

import android.text.TextUtils;

import com.kwai.sogame.combus.account.MyAccountManager;
import com.kwai.sogame.combus.data.GlobalPBParseResponse;
import com.kwai.sogame.combus.data.GlobalRawResponse;
import com.kwai.sogame.subbus.game.GameManager;
import com.kwai.sogame.subbus.game.biz.GameBiz;
import com.kwai.sogame.subbus.game.data.TeamInviteInfo;
import com.kwai.sogame.subbus.game.data.TeamInviteResult;

import java.util.List;

/**
 * 游戏对局管理内部类，处理游戏收、发消息的内部逻辑
 */

public class TeamGameInternalMgr {

    private static volatile TeamGameInternalMgr sInstance;

    /**
     * Null until init; without it invites are still sent, but no timeout is scheduled.
     */
    private GamePushMessageInternalMgr mCustomHandlerThread;

    public TeamGameInternalMgr() {

    }

    public static TeamGameInternalMgr getInstance() {
        if (sInstance == null) {
            synchronized (TeamGameInternalMgr.class) {
                if (sInstance == null) {
                    sInstance = new TeamGameInternalMgr();
                }
            }
        }
        return sInstance;
    }

    public void init(GamePushMessageInternalMgr customHandlerThread) {
        mCustomHandlerThread = customHandlerThread;
    }

    /**
     * 分队游戏邀请
     */
    public GlobalPBParseResponse<TeamInviteResult> gameTeamInviteSync(String packageName, List<Long> targetIds,
                                                                      int scoreRange, long groupId) {
        // A null or empty target list returns null before any request is made.
        if (targetIds == null || targetIds.size() <= 0) {
            return null;
        }
        GlobalPBParseResponse<TeamInviteResult> teamInviteGlobalPBParseResponse = GameBiz.sendTeamGameInviteRequest
                (packageName, targetIds, 1, 1, null, scoreRange, groupId);
        // The team id keys the timeout record, so a missing or empty id skips scheduling even on
        // success; the record holds the package name, own user id and team id, not the targets or
        // group.
        if (teamInviteGlobalPBParseResponse != null && teamInviteGlobalPBParseResponse.isSuccess()
                && teamInviteGlobalPBParseResponse.getData() != null && !TextUtils.isEmpty
                (teamInviteGlobalPBParseResponse.getData().getTeamId())) {
            TeamInviteInfo teamInviteInfo = new TeamInviteInfo(packageName, MyAccountManager.getInstance().getUserId(),
                    teamInviteGlobalPBParseResponse.getData().getTeamId(), 1, 1, null);
            if (mCustomHandlerThread != null) {
                mCustomHandlerThread.sendInviteTimeOutMsg(teamInviteInfo);
            }
        }
        return teamInviteGlobalPBParseResponse;
    }

    /**
     * accept incoming game invite.
     */
    public GlobalPBParseResponse acceptTeamInviteSync(String packageName, String inviteKey, long targetId, int
            callType) {
        // Accepting is sent as a team ready request carrying inviteKey, targetId and callType.
        GlobalPBParseResponse teamReadyGlobalPBParseResponse = GameBiz.sendTeamReadyRequest(packageName, inviteKey,
                targetId, 1, null, callType, null);
        if (teamReadyGlobalPBParseResponse != null && teamReadyGlobalPBParseResponse.isSuccess()) {
            GameManager.getInstance().removeTimeOutInviteGame(inviteKey);
            GameManager.getInstance().markAllInviteGameAsCancel(false, true);
        }
        return teamReadyGlobalPBParseResponse;
    }

    /**
     * 取消邀请
     */
    public GlobalRawResponse rejectTeamInviteSync(String packageName, String inviteKey, int callType) {
        // Returns the raw response without clearing any local invite state.
        GlobalRawResponse cancleTeamResponse = GameBiz.sendCancelTeamRequest(packageName, inviteKey, callType, null);
        return cancleTeamResponse;
    }
}
