/*
 * Builds a full game-state snapshot from one WhoSpyGameStatResponse by handing that same response
 * to each part's parser in turn: room info, player list, round result and play result, plus the
 * server time. Callers reach the parts through getters; getPlayers and getRoomStatus return the
 * same values as getUserInfos and getWhoSpyRoomInfo.
 */
package com.kwai.sogame.subbus.multigame.whospy.data;

import com.kwai.sogame.combus.data.PbParser;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class WhoSpyGameStat implements IPBParse<WhoSpyGameStat>, PbParser<WhoSpyGameStat> {

    private WhoSpyRoomInfo whoSpyRoomInfo;
    private ArrayList<WhoSpyUserInfo> userInfos;
    private WhoSpyGameRoundResult roundResult;
    private WhoSpyGamePlayResult playResult;
    private long serverTimeNow;

    public WhoSpyRoomInfo getWhoSpyRoomInfo() {
        return whoSpyRoomInfo;
    }

    public void setWhoSpyRoomInfo(WhoSpyRoomInfo whoSpyRoomInfo) {
        this.whoSpyRoomInfo = whoSpyRoomInfo;
    }

    public ArrayList<WhoSpyUserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(ArrayList<WhoSpyUserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    public WhoSpyGameRoundResult getRoundResult() {
        return roundResult;
    }

    public void setRoundResult(WhoSpyGameRoundResult roundResult) {
        this.roundResult = roundResult;
    }

    public WhoSpyGamePlayResult getPlayResult() {
        return playResult;
    }

    public void setPlayResult(WhoSpyGamePlayResult playResult) {
        this.playResult = playResult;
    }

    public long getServerTimeNow() {
        return serverTimeNow;
    }

    public void setServerTimeNow(long serverTimeNow) {
        this.serverTimeNow = serverTimeNow;
    }

    /**
     * Returns this for any WhoSpyGameStatResponse, and null for any other object or for no
     * arguments. The parts are parsed independently, so one missing part does not stop the others
     * from being read.
     */
    @Override
    public WhoSpyGameStat parsePb(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }
        if (objects[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
            ImGameWhoSpy.WhoSpyGameStatResponse proto = (ImGameWhoSpy.WhoSpyGameStatResponse) objects[0];
            if (proto != null) {
                whoSpyRoomInfo = new WhoSpyRoomInfo().parsePb(proto);
                userInfos = new WhoSpyUserInfo().parsePbArray(proto);
                // roundResult and playResult end up null when the response lacks those parts, so
                // callers must null-check both. whoSpyRoomInfo is never null for a state response,
                // because its parser returns itself even without roomInfo.
                roundResult = new WhoSpyGameRoundResult().parsePb(proto);
                playResult = new WhoSpyGamePlayResult().parsePb(proto);
                serverTimeNow=proto.serverTimeNow;
            }
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<WhoSpyGameStat> parsePbArray(Object... objects) {
        return null;
    }

    public ArrayList<WhoSpyUserInfo> getPlayers() {
        return userInfos;
    }

    public WhoSpyRoomInfo getRoomStatus() {
        return whoSpyRoomInfo;
    }
}
