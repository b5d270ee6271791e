/*
 * Builds a quiz question from an ImGameQuizzes protobuf message and carries it between components
 * as a Parcelable. The proto constructor copies the id, the text and one wrapper per option. The
 * caller supplies the index and total, and type is derived from whether a right answer id is
 * present. getPlayerCount recomputes the count from the options on each call and stores it, and
 * writeToParcel sends that stored value.
 */
package com.kwai.sogame.subbus.liveanswer.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;

import java.util.ArrayList;
import java.util.List;

/**
 * One quiz question with its options. The parcel order is options, id, text, index, player count,
 * total, right answer id and type, and the Parcel constructor reads it back in the same order.
 */
public class QuizzesQuestionInfo implements Parcelable {
    private List<QuizzesQuestionOptionInfo> options;

    private String questionId;

    private String questionText;

    private String rightAnswerId;

    private int index;

    private int playerCount;

    private int total;

    /**
     * 1 for a question still open to answers, 2 for one that shows its right answer.
     */
    private int type;

    /**
     * Leaves every field at its default: null options and strings, zero counts and type 0.
     */
    public QuizzesQuestionInfo() {

    }

    public QuizzesQuestionInfo(ImGameQuizzes.QuizzesQuestion quizzesQuestion, int index, int total) {
        // A null message leaves the object as the no-argument constructor would, with type 0
        // rather than 1 or 2.
        if (quizzesQuestion != null) {
            this.questionId = quizzesQuestion.id;
            this.questionText = quizzesQuestion.question;
            this.playerCount = quizzesQuestion.playerCount;
            this.index = index;
            ImGameQuizzes.QuizzesQuestionOption[] quizzesOptionArr = quizzesQuestion.option;
            // options stays null when the message has no option array; otherwise it gets one
            // wrapper per entry, in the same order.
            if (quizzesOptionArr != null) {
                options = new ArrayList<>();
                for (int i = 0; i < quizzesOptionArr.length; i++) {
                    options.add(new QuizzesQuestionOptionInfo(quizzesOptionArr[i]));
                }
            }
            this.rightAnswerId = quizzesQuestion.rightAnswerId;
            this.total = total;
            // Example: a rightAnswerId of null or "" gives type 1; "b" gives type 2.
            this.type = TextUtils.isEmpty(rightAnswerId) ? 1 : 2;
        }
    }

    protected QuizzesQuestionInfo(Parcel in) {
        // writeTypedList on a null list and createTypedArrayList on reading give null back, so a
        // missing option list survives the round trip.
        options = in.createTypedArrayList(QuizzesQuestionOptionInfo.CREATOR);
        questionId = in.readString();
        questionText = in.readString();
        index = in.readInt();
        playerCount = in.readInt();
        total = in.readInt();
        rightAnswerId = in.readString();
        type = in.readInt();
    }

    public List<QuizzesQuestionOptionInfo> getOptions() {
        return options;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionText() {
        return questionText;
    }

    public String getRightAnswerId() {
        return rightAnswerId;
    }

    public int getPlayerCount() {
        // When options is non-empty, the stored count is replaced by the sum of each option's
        // playerCount, skipping null entries: options with 3, 5 and null give 8. With null or
        // empty options, the value from the message or Parcel is returned unchanged.
        if (options != null && options.size() > 0) {
            int tempCount = 0;
            for (QuizzesQuestionOptionInfo info : options) {
                if (info != null) {
                    tempCount += info.playerCount;
                }
            }
            playerCount = tempCount;
        }
        return playerCount;
    }

    public int getTotal() {
        return total;
    }

    public int getType() {
        return type;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(options);
        dest.writeString(questionId);
        dest.writeString(questionText);
        dest.writeInt(index);
        // Sends the field as it stands, which holds the option sum only if getPlayerCount ran
        // before.
        dest.writeInt(playerCount);
        dest.writeInt(total);
        dest.writeString(rightAnswerId);
        dest.writeInt(type);
    }

    /**
     * Android looks up this exact public static CREATOR field when unparcelling, including for
     * typed lists of questions.
     */
    public static final Creator<QuizzesQuestionInfo> CREATOR = new QuizzesQuestionInfoCreator();

    static class QuizzesQuestionInfoCreator implements Creator<QuizzesQuestionInfo> {

        @Override
        public QuizzesQuestionInfo createFromParcel(Parcel in) {
            return new QuizzesQuestionInfo(in);
        }

        @Override
        public QuizzesQuestionInfo[] newArray(int size) {
            return new QuizzesQuestionInfo[size];
        }
    }
}
