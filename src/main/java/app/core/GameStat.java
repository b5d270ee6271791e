/*
 * Snapshot of a game room built from one WhoSpyGameStatResponse. parseGameStat hands that same
 * response to GameStatData, UserInfoData, RoundResult and PlayResult, and each of them pulls out
 * its own section. It then copies the server clock. The fields are overwritten in place, so one
 * instance is refilled on each parse and returned as this. parsePb is the PbParser entry point and
 * only delegates.
 */
package app.core;

import com.kuaishou.im.game.who.spy.nano.ImGameWhoSpy;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

/**
 * 房间状态
 */
public class GameStat implements PbParser<GameStat> {

    /**
     * 房间状态
     */
    private GameStatData roomState;

    /**
     * 当前已经描述的列表
     */
    private ArrayList<UserInfoData> describes;

    /**
     * 本轮结果
     */
    private RoundResult roundResult;

    /**
     * 全部游戏结果
     */
    private PlayResult playResult;

    /**
     * 服务器的当前时间
     */
    private long serverTime;


    @Override
    public GameStat parsePb(Object... args) {
        return parseGameStat(args);
    }

    public GameStatData getRoomState() {
        return roomState;
    }

    public void setRoomState(GameStatData roomState) {
        this.roomState = roomState;
    }

    public ArrayList<UserInfoData> getDescribes() {
        return describes;
    }

    public void setDescribes(ArrayList<UserInfoData> describes) {
        this.describes = describes;
    }

    public RoundResult getRoundResult() {
        return roundResult;
    }

    public void setRoundResult(RoundResult roundResult) {
        this.roundResult = roundResult;
    }

    public PlayResult getPlayResult() {
        return playResult;
    }

    public void setPlayResult(PlayResult playResult) {
        this.playResult = playResult;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Returns null when args is null or empty, or when args[0] is not a WhoSpyGameStatResponse.
     * roundResult and playResult take whatever their parsers return, and those parsers return null
     * when the response lacks that section. Callers must null-check both.
     */
    public GameStat parseGameStat(Object... args) {
        if (args != null && args.length > 0) {
            if (args[0] instanceof ImGameWhoSpy.WhoSpyGameStatResponse) {
                ImGameWhoSpy.WhoSpyGameStatResponse response = (ImGameWhoSpy.WhoSpyGameStatResponse) args[0];
                if (response != null) {
                    roomState = new GameStatData().parseFromArgs(response);
                    describes = new UserInfoData().parsePbArray(response);
                    roundResult = new RoundResult().parseRoundResult(response);
                    playResult = new PlayResult().parsePlayResult(response);
                    serverTime = response.serverTimeNow;
                }
                return this;
            }
        }
        return null;
    }


    /**
     * Returns null for any input; this type is built only through parsePb or parseGameStat.
     */
    @Override
    public ArrayList<GameStat> parsePbArray(Object... args) {
        return null;
    }
}
