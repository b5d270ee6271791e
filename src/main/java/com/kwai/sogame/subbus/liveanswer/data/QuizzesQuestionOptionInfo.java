package com.kwai.sogame.subbus.liveanswer.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.quizzes.nano.ImGameQuizzes;

/**
 * One answer option of a quiz question: its id, its text and how many players chose it.
 */
public class QuizzesQuestionOptionInfo implements Parcelable {

    public String id;

    public String content;

    public int count;

    /**
     * Same number as count; QuizzesQuestionInfo sums it over the options.
     */
    public int playerCount;

    public QuizzesQuestionOptionInfo(ImGameQuizzes.QuizzesQuestionOption option) {
        if (option != null) {
            this.id = option.id;
            this.content = option.description;
            this.count = option.chooseCount;
            this.playerCount = option.chooseCount;
        }
    }

    protected QuizzesQuestionOptionInfo(Parcel in) {
        id = in.readString();
        content = in.readString();
        count = in.readInt();
        playerCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(content);
        dest.writeInt(count);
        dest.writeInt(playerCount);
    }

    public static final Creator<QuizzesQuestionOptionInfo> CREATOR = new Creator<QuizzesQuestionOptionInfo>() {
        @Override
        public QuizzesQuestionOptionInfo createFromParcel(Parcel in) {
            return new QuizzesQuestionOptionInfo(in);
        }

        @Override
        public QuizzesQuestionOptionInfo[] newArray(int size) {
            return new QuizzesQuestionOptionInfo[size];
        }
    };
}
