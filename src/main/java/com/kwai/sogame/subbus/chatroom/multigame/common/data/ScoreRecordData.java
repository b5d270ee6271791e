/*
 * One player's uid, score and head label from a round result. It is made from a UserScoreRecord
 * protobuf and carried between components as a Parcelable. fromRecord is the null-checking factory
 * that GameResultData uses. The private constructor fills the fields through parsePb.
 */
package com.kwai.sogame.subbus.chatroom.multigame.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameMultiPlayerChatRoomGame;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;

public class ScoreRecordData implements Parcelable, PbParser {

    private long uid;
    private int score;
    // 头像上的角标
    private String headLabel;


    public ScoreRecordData() {
    }

    private ScoreRecordData(ImGameMultiPlayerChatRoomGame.UserScoreRecord pbRecord) {
        parsePb(pbRecord);
    }

    @Override
    public ScoreRecordData parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        // Only the first argument is read; any other type returns null and leaves the fields at
        // their defaults.
        if (objs[0] instanceof ImGameMultiPlayerChatRoomGame.UserScoreRecord) {
            ImGameMultiPlayerChatRoomGame.UserScoreRecord pbRecord = (ImGameMultiPlayerChatRoomGame.UserScoreRecord) objs[0];
            this.uid = pbRecord.user.uid;
            this.score = pbRecord.score;
            this.headLabel = pbRecord.headLabel;

            return this;
        }
        return null;
    }

    @Override
    public ArrayList<ScoreRecordData> parsePbArray(Object... objs) {
        return null;
    }

    public long getUid() {
        return uid;
    }

    public int getScore() {
        return score;
    }

    public String getHeadLabel() {
        return headLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as long, int, then string. The Parcel constructor reads the same three in the
        // same order, so any new field must be added to both at the same position.
        dest.writeLong(uid);
        dest.writeInt(score);
        dest.writeString(headLabel);
    }

    protected ScoreRecordData(Parcel in) {
        uid = in.readLong();
        score = in.readInt();
        headLabel = in.readString();
    }

    public static final Creator<ScoreRecordData> CREATOR = new Creator<ScoreRecordData>() {
        @Override
        public ScoreRecordData createFromParcel(Parcel in) {
            return new ScoreRecordData(in);
        }

        @Override
        public ScoreRecordData[] newArray(int size) {
            return new ScoreRecordData[size];
        }
    };

    public static ScoreRecordData fromRecord(ImGameMultiPlayerChatRoomGame.UserScoreRecord pbRecord) {
        // A null record yields null, and GameResultData.addRecords relies on that to skip the
        // entry.
        if (pbRecord == null) {
            return null;
        }
        return new ScoreRecordData(pbRecord);
    }
}
