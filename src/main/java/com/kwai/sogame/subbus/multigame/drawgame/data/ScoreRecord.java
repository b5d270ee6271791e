/*
 * Holds one player's total score with an optional coloured label. It is built from the protobuf
 * ScoreRecord, sorts by score, and is Parcelable along with its nested ScoreLabel. compareTo casts
 * the other object and defers to compareScores, which puts higher totals first, so sorting an
 * array of these ranks players from highest total to lowest.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class ScoreRecord implements Parcelable, Comparable {
    public long uid;
    public int totalScore;
    /**
     * Package-private; null when the protobuf record carried no label.
     */
    ScoreLabel scoreLabel;

    @Override
    public int compareTo(@NonNull Object o) {
        return compareScores((ScoreRecord) o);
    }

    public static ScoreRecord fromProto(ImGameDrawGuess.ScoreRecord scoreRecord) {
        if (scoreRecord == null) return null;
        ScoreRecord res = new ScoreRecord();
        res.uid = scoreRecord.user.uid;
        res.totalScore = scoreRecord.totalScore;
        // The label is copied only when present, into a fresh ScoreLabel holding bgColor and text.
        if (scoreRecord.scoreLabel != null) {
            ScoreLabel label = new ScoreLabel();
            label.bgColor = scoreRecord.scoreLabel.bgColor;
            label.text = scoreRecord.scoreLabel.text;
            res.scoreLabel = label;
        }
        return res;
    }

    /**
     * Same length and order as the input; null elements stay null.
     */
    public static ScoreRecord[] fromProtoArray(ImGameDrawGuess.ScoreRecord[] scoreRecords) {
        if (scoreRecords == null) return null;
        ScoreRecord[] res = new ScoreRecord[scoreRecords.length];
        for (int i = 0; i < scoreRecords.length; i++) {
            res[i] = fromProto(scoreRecords[i]);
        }
        return res;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public ScoreLabel getScoreLabel() {
        return scoreLabel;
    }

    public void setScoreLabel(ScoreLabel scoreLabel) {
        this.scoreLabel = scoreLabel;
    }

    //分数高的排在前,分数相等的维持原有顺序
    public int compareScores(@NonNull ScoreRecord o) {
        // A null argument counts as equal. Totals 80 against 50 give -1, so 80 sorts first; 50
        // against 80 gives 1; 70 against 70 gives 0.
        if (o == null) return 0;
        if (totalScore > o.totalScore) return -1;
        if (totalScore < o.totalScore) return 1;
        else return 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as uid, totalScore, then the label. The protected Parcel constructor reads in
        // this same order, and a null label reads back as null.
        dest.writeLong(this.uid);
        dest.writeInt(this.totalScore);
        dest.writeParcelable(this.scoreLabel, flags);
    }

    public ScoreRecord() {
    }

    /**
     * Passes ScoreLabel's class loader so readParcelable can find ScoreLabel.CREATOR.
     */
    protected ScoreRecord(Parcel in) {
        this.uid = in.readLong();
        this.totalScore = in.readInt();
        this.scoreLabel = in.readParcelable(ScoreLabel.class.getClassLoader());
    }

    public static final Creator<ScoreRecord> CREATOR = new Creator<ScoreRecord>() {
        @Override
        public ScoreRecord createFromParcel(Parcel source) {
            return new ScoreRecord(source);
        }

        @Override
        public ScoreRecord[] newArray(int size) {
            return new ScoreRecord[size];
        }
    };

    /**
     * Text and background colour for a score's label. Like its outer class, it writes and reads
     * its Parcel in one fixed order, text first and then bgColor.
     */
    public static class ScoreLabel implements Parcelable {
        public int bgColor;
        public String text;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.text);
            dest.writeInt(this.bgColor);
        }

        public ScoreLabel() {
        }

        protected ScoreLabel(Parcel in) {
            this.text = in.readString();
            this.bgColor = in.readInt();
        }

        public static final Creator<ScoreLabel> CREATOR = new Creator<ScoreLabel>() {
            @Override
            public ScoreLabel createFromParcel(Parcel source) {
                return new ScoreLabel(source);
            }

            @Override
            public ScoreLabel[] newArray(int size) {
                return new ScoreLabel[size];
            }
        };
    }
}
