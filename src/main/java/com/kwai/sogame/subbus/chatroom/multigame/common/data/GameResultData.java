/*
 * Holds one multiplayer round's result and is passed between components as a Parcelable. It is
 * built from the server's MpGameResult either directly or through parsePb on a result response.
 * Winner and loser records are converted one by one into ScoreRecordData, and allRecords collects
 * the winners first, then the losers. Only allRecords and the two display flags are exposed. The
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 表示一局多人玩法结束后的结果
 */

public class GameResultData implements Parcelable, PbParser {

    private String roomId;
    private String gameId;
    private String title;

    /**
     * These lists start empty and are only ever appended to, by addRecords.
     */
    private ArrayList<ScoreRecordData> winnerRecords = new ArrayList<>();
    private ArrayList<ScoreRecordData> loserRecords = new ArrayList<>();
    private ArrayList<ScoreRecordData> allRecords = new ArrayList<>();
    private boolean showRanking;
    private boolean showScore;

    public GameResultData() {
    }

    protected GameResultData(Parcel in) {
        roomId = in.readString();
        gameId = in.readString();
        title = in.readString();
        // Three typed lists and two bytes follow the strings, mirroring writeToParcel. Each
        // boolean travels as one byte, 1 for true and 0 for false.
        winnerRecords = in.createTypedArrayList(ScoreRecordData.CREATOR);
        loserRecords = in.createTypedArrayList(ScoreRecordData.CREATOR);
        allRecords = in.createTypedArrayList(ScoreRecordData.CREATOR);
        showRanking = in.readByte() != 0;
        showScore = in.readByte() != 0;
    }

    public GameResultData(ImGameMultiPlayerChatRoomGame.MpGameResult result) {
        fillFromResult(result);
    }

    @Override
    public GameResultData parsePb(Object... objs) {
        // Null is returned for no arguments or for a first argument of another type; any further
        // arguments are ignored.
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultResponse) {
            ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultResponse response =
                    (ImGameMultiPlayerChatRoomGame.MultiPlayerChatRoomGameResultResponse) objs[0];
            // A response without gameResult still returns this object, left unfilled.
            if (response.gameResult != null) {
                fillFromResult(response.gameResult);
            }
            return this;
        } else {
            return null;
        }
    }

    /**
     * Array parsing is not supported, and this always yields null.
     */
    @Override
    public ArrayList<GameResultData> parsePbArray(Object... objs) {
        return null;
    }

    private void fillFromResult(@NonNull ImGameMultiPlayerChatRoomGame.MpGameResult result) {
        this.roomId = result.roomId;
        this.gameId = result.gameId;
        this.title = result.title;
        // Winners are added before losers, which fixes their order in allRecords: winners A and B
        // plus loser C give A, B, C.
        addRecords(result.winnerRecord, winnerRecords);
        addRecords(result.loserRecord, loserRecords);
        this.showRanking = result.showRanking;
        this.showScore = result.showScore;
    }

    private void addRecords(ImGameMultiPlayerChatRoomGame.UserScoreRecord[] pbRecords, List<ScoreRecordData> toRecord) {
        // Null entries are skipped via fromRecord, and a null or empty array leaves both lists
        // unchanged.
        if (pbRecords != null && pbRecords.length > 0) {
            for (ImGameMultiPlayerChatRoomGame.UserScoreRecord pbRecord : pbRecords) {
                ScoreRecordData record = ScoreRecordData.fromRecord(pbRecord);
                if (record != null) {
                    toRecord.add(record);
                }
            }
            // The target list's full contents are appended to allRecords, not just the entries
            // added by this call.
            allRecords.addAll(toRecord);
        }
    }

    public ArrayList<ScoreRecordData> getAllRecords() {
        return allRecords;
    }

    public boolean isShowRanking() {
        return showRanking;
    }

    public boolean isShowScore() {
        return showScore;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(gameId);
        dest.writeString(title);
        dest.writeTypedList(winnerRecords);
        dest.writeTypedList(loserRecords);
        dest.writeTypedList(allRecords);
        dest.writeByte((byte) (showRanking ? 1 : 0));
        dest.writeByte((byte) (showScore ? 1 : 0));
    }

    public static final Creator<GameResultData> CREATOR = new Creator<GameResultData>() {
        @Override
        public GameResultData createFromParcel(Parcel in) {
            return new GameResultData(in);
        }

        @Override
        public GameResultData[] newArray(int size) {
            return new GameResultData[size];
        }
    };
}
