/*
 * Parses the reply to a team invite request into a team id and a media engine type. It uses the
 * typed IPBParse interface, so parsePb returns a TeamInviteResult directly.
 */
package com.kwai.sogame.subbus.game.data;

import com.kwai.sogame.combus.data.IPBParse;

import com.kuaishou.im.game.nano.ImGameTeam;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class TeamInviteResult implements IPBParse<TeamInviteResult> {

    private String teamId;
    private int mediaEngineType;

    @Override
    public TeamInviteResult parsePb(Object[] data) {
        return parseResponse(data);
    }

    public String getTeamId() {
        return teamId;
    }

    /**
     * Only a TeamInviteResponse at data[0] fills the fields and returns this; any other input
     * returns null.
     */
    public TeamInviteResult parseResponse(Object... data) {
        if (data != null && data.length > 0) {
            if (data[0] instanceof ImGameTeam.TeamInviteResponse) {
                ImGameTeam.TeamInviteResponse response = (ImGameTeam.TeamInviteResponse) data[0];

                this.teamId = response.teamId;
                this.mediaEngineType = response.mediaEngineType;
                return this;
            }
        }
        return null;
    }

    /**
     * Array parsing returns null for any input.
     */
    @Override
    public ArrayList<TeamInviteResult> parsePbArray(Object... data) {
        return null;
    }
}
