package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What a finished game hands to the result page and to the chat screen: the game and room, the
 * result code, whether it was a match game, the chat target and the other players' ids.
 */
public class GameResultStartInfo implements Parcelable {

    public static final Parcelable.Creator<GameResultStartInfo> CREATOR = new GameResultStartInfoCreator();

    private String gameId;
    private String roomId;
    private int result;
    private boolean matchMode;
    private long targetId;
    private int targetType;
    private List<String> idList;
    private String extra;

    public GameResultStartInfo(String gameId, String roomId, int result, boolean matchMode, long targetId,
                               int targetType, List<String> idList, String extra) {
        this.gameId = gameId;
        this.roomId = roomId;
        this.result = result;
        this.matchMode = matchMode;
        this.targetId = targetId;
        this.targetType = targetType;
        this.idList = idList;
        this.extra = extra;
    }

    GameResultStartInfo(Parcel in) {
        gameId = in.readString();
        roomId = in.readString();
        result = in.readInt();
        matchMode = in.readByte() != 0;
        targetId = in.readLong();
        targetType = in.readInt();
        idList = new ArrayList<>();
        in.readStringList(idList);
        extra = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gameId);
        dest.writeString(roomId);
        dest.writeInt(result);
        dest.writeByte((byte) (matchMode ? 1 : 0));
        dest.writeLong(targetId);
        dest.writeInt(targetType);
        dest.writeStringList(idList);
        dest.writeString(extra);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getGameId() {
        return gameId;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getResult() {
        return result;
    }

    public int getResultType() {
        return result;
    }

    public int getGameResult() {
        return result;
    }

    public boolean isMatchMode() {
        return matchMode;
    }

    public boolean isRandomMatch() {
        return matchMode;
    }

    public boolean getMatchType() {
        return matchMode;
    }

    public long getTargetId() {
        return targetId;
    }

    public long getExtraData() {
        return targetId;
    }

    public int getExtra() {
        return targetType;
    }

    public int getMatchExtra() {
        return targetType;
    }

    public int getReportData() {
        return targetType;
    }

    public List<String> getIdList() {
        return idList;
    }

    public List<String> getOpponentIds() {
        return idList;
    }

    public List<String> getPlayerIds() {
        return idList;
    }

    public String getResultExtra() {
        return extra;
    }

    public String getTeamInfo() {
        return extra;
    }

    /**
     * The new result page reads the players from the id list, so it needs one.
     */
    public boolean canShowNewResult() {
        return idList != null && !idList.isEmpty();
    }
}
