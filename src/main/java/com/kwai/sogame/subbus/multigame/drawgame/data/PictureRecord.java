/*
 * Describes one finished picture: the uid that received flowers, the flower count and sent flag,
 * the word, hint, image link, an answer and a local path. Records are built from the protobuf
 * PictureRecord, and the class also writes them to and reads them from an Android Parcel.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class PictureRecord implements Parcelable {
    public long uid;//收到花的uid
    public int flowerNum;//收到花的数量
    public String guessWord;//正确答案
    public String picUrl;//图片链接
    public boolean sentFlower;//是否送出了鲜花
    public String answer;
    public String guessWordHint;//猜词提示
    /**
     * Where the picture is kept on this device once it has been saved or found in the cache; null
     * until then.
     */
    public String localPath;

    public PictureRecord() {

    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    /**
     * Used only by CREATOR to rebuild a record from a Parcel.
     */
    private PictureRecord(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Copies only uid, flower count, word, link, sent flag and hint; answer and localPath stay
     * null here until set later.
     */
    public static PictureRecord fromProto(ImGameDrawGuess.PictureRecord pictureRecord) {
        if (pictureRecord == null) return null;
        PictureRecord res = new PictureRecord();
        res.uid = pictureRecord.user.uid;
        res.flowerNum = pictureRecord.flowerNum;
        res.guessWord = pictureRecord.guessWord;
        res.picUrl = pictureRecord.picUrl;
        res.sentFlower = pictureRecord.sentFlower;
        res.guessWordHint = pictureRecord.guessWordHint;
        return res;
    }

    /**
     * Keeps length and order, and a null element maps to a null slot.
     */
    public static PictureRecord[] fromProtoArray(ImGameDrawGuess.PictureRecord[] pictureRecords) {
        if (pictureRecords == null) return null;
        PictureRecord[] res = new PictureRecord[pictureRecords.length];
        for (int i = 0; i < pictureRecords.length; i++) {
            res[i] = fromProto(pictureRecords[i]);
        }
        return res;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match readFromParcel exactly, because a Parcel is read back by
        // position: uid, guessWord, picUrl, flowerNum, sentFlower, answer, guessWordHint,
        // localPath.
        dest.writeLong(uid);
        dest.writeString(guessWord);
        dest.writeString(picUrl);
        dest.writeInt(flowerNum);
        // The boolean travels as one byte, 1 for true and 0 for false; readFromParcel treats only
        // 1 as true.
        dest.writeByte((byte) (sentFlower ? 1 : 0));
        dest.writeString(answer);
        dest.writeString(guessWordHint);
        dest.writeString(localPath);
    }

    private void readFromParcel(Parcel in) {
        uid = in.readLong();
        guessWord = in.readString();
        picUrl = in.readString();
        flowerNum = in.readInt();
        sentFlower = in.readByte() == 1;
        answer = in.readString();
        guessWordHint = in.readString();
        localPath = in.readString();
    }

    public static final Creator<PictureRecord> CREATOR = new Creator<PictureRecord>() {
        @Override
        public PictureRecord createFromParcel(Parcel source) {
            return new PictureRecord(source);
        }

        @Override
        public PictureRecord[] newArray(int size) {
            return new PictureRecord[size];
        }
    };
}
