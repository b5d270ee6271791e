/*
 * Converts a team invite response protobuf into its team id and media engine type. parsePb
 * forwards to parseResponse, which fills this instance and returns it. It returns null when there
 * are no arguments or the first argument is of another type.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTeam;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class TeamInviteResponse implements PbParser {

    private String teamId;

    private int mediaEngineType;

    public String getTeamId() {
        return teamId;
    }

    public int getMediaEngineType() {
        return mediaEngineType;
    }


    /**
     * Only objs[0] is examined. Reusing the same instance overwrites the previous team id and
     * engine type.
     */
    public TeamInviteResponse parseResponse(Object... objs) {
        if (objs != null && objs.length > 0) {
            if (objs[0] instanceof ImGameTeam.TeamInviteResponse) {
                ImGameTeam.TeamInviteResponse response = (ImGameTeam.TeamInviteResponse) objs[0];
                teamId = response.teamId;
                mediaEngineType = response.mediaEngineType;
                return this;
            } else {
                return null;
            }
        }
        return null;
    }

    @Override
    public Object parsePb(Object[] params) {
        return parseResponse(params);
    }

    @Override
    public ArrayList<TeamInviteResponse> parsePbArray(Object... params) {
        return null;
    }
}
