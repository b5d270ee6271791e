/*
 * Holds one player's total score and an optional label, built from protobuf score records. Entries
 * sort with the highest score first, because compareTo casts its argument and delegates to
 * compareScore, which reverses the usual numeric order.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import android.support.annotation.NonNull;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class ScoreEntry implements Comparable {

    public long userId;
    public int totalScore;
    /**
     * Stays null when the record has no label.
     */
    ScoreLabel scoreLabel;

    public ScoreEntry() {
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Passing anything other than a ScoreEntry throws ClassCastException.
        return compareScore((ScoreEntry) o);
    }

    public static ScoreEntry fromProto(ImGameDrawGuess.ScoreRecord pbScoreRecord) {
        if (pbScoreRecord == null) {
            return null;
        }
        ScoreEntry scoreRecord = new ScoreEntry();
        scoreRecord.userId = pbScoreRecord.user.uid;
        scoreRecord.totalScore = pbScoreRecord.totalScore;
        if (pbScoreRecord.scoreLabel != null) {
            ScoreLabel scoreLabel = new ScoreLabel();
            scoreLabel.bgColor = pbScoreRecord.scoreLabel.bgColor;
            scoreLabel.text = pbScoreRecord.scoreLabel.text;
            scoreRecord.scoreLabel = scoreLabel;
        }
        return scoreRecord;
    }

    public static ScoreEntry[] fromProtoArray(ImGameDrawGuess.ScoreRecord[] pbScoreRecords) {
        if (pbScoreRecords == null) {
            return null;
        }
        // The output has the same length and order as the input, and null records become null
        // entries.
        ScoreEntry[] scoreRecords = new ScoreEntry[pbScoreRecords.length];
        for (int i = 0; i < pbScoreRecords.length; i++) {
            scoreRecords[i] = fromProto(pbScoreRecords[i]);
        }
        return scoreRecords;
    }

    public ScoreLabel getScoreLabel() {
        return scoreLabel;
    }

    public int compareScore(@NonNull ScoreEntry ss) {
        if (ss != null) {
            // For example, this entry at 30 and the other at 20 gives -1, so 30 sorts before 20.
            // Equal scores give 0, and so does a null argument.
            if (totalScore > ss.totalScore) {
                return -1;
            } else if (totalScore < ss.totalScore) {
                return 1;
            } else {
                return 0;
            }
        }
        return 0;
    }
}
