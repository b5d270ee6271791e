/*
 * Wraps a team-built push as a game id, team id and GameTeam. It finds the opponent by looking up
 * the game's match type in the cached game list and comparing the team's uids with the current
 * account's user id.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;
import com.kwai.sogame.combus.account.AccountManager;
import com.kwai.sogame.subbus.game.enums.GameMatchTypeEnum;
import com.kwai.sogame.subbus.game.cache2.GameListManager;

public class TeamBuildSuccInfo {

    private GameTeam team;
    private String gameId;
    private String teamId;

    /**
     * The push is read without a null check.
     */
    public TeamBuildSuccInfo(ImGameTeam.TeamBuildSuccPush buildSuccPush) {
        this.gameId = buildSuccPush.gameId;
        this.teamId = buildSuccPush.teamId;
        this.team = new GameTeam(buildSuccPush.team);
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

    // 匹配类型符合时返回队伍中第一个不是当前用户的uid，否则返回0
    public long getOpponentUid() {
        // Example: for a game whose cached match type passes isMatchTypeTwo, team uids [5, 9] with
        // current user 5 give 9. An uncached game, another match type, an empty team, or a team
        // holding only the current user all give 0.
        GameInfo cache = GameListManager.getInstance().getCachedGameInfo(gameId);
        if (cache != null && GameMatchTypeEnum.isMatchTypeTwo(cache.getGameMatchType())
                && team != null && team.uids != null && team.uids.length > 0) {
            for (long uid : team.uids) {
                if (uid != AccountManager.getInstance().getUserId()) {
                    return uid;
                }
            }
        }
        return 0;
    }
}
