/*
 * Wraps a team-built push: the game id, the team id and a GameTeam built from the pushed team.
 * getOpponentUid looks up the game in GameListInternalMgr's online game info. Only for rank-match
 * games does it return the first team member whose uid differs from the logged-in account's id.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;

import app.core.AccountManager2;
import com.kwai.sogame.subbus.game.mgr.GameListInternalMgr;

public class TeamBuildSuccess {

    private String gameId;
    private String teamId;
    private GameTeam team;

    /**
     * There is no null check here, so a null response throws a NullPointerException.
     */
    public TeamBuildSuccess(ImGameTeam.TeamBuildSuccPush response) {
        gameId = response.gameId;
        teamId = response.teamId;
        team = new GameTeam(response.team);
    }

    public String getGameId() {
        return gameId;
    }

    public String getTeamId() {
        return teamId;
    }

    public GameTeam getTeam() {
        return team;
    }

    /**
     * Returns 0 when the game is unknown or not a rank match, the team has no uids, or every uid
     * equals the current user. For example, uids {100, 200} with current user 100 give 200.
     */
    public long getOpponentUid() {
        GameInfo gameInfo = GameListInternalMgr.getInstance().getOnlineGameInfo(gameId);
        if (gameInfo == null || !GameMatchTypeEnum.isRankMatch(gameInfo.getGameMatchType())) {
            return 0;
        }
        if (team != null && team.uids != null && team.uids.length > 0) {
            for (long uid : team.uids) {
                if (uid != AccountManager2.getInstance().getUserId()) {
                    return uid;
                }
            }
        }
        return 0;
    }
}
