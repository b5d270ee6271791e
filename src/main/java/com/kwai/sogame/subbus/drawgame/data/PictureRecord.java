/*
 * Holds one drawn picture from a draw-and-guess game, with drawer uid, picture URL, guessed word
 * and flower data, built from the protobuf record and passed between Android components as a
 * Parcelable.
 */
package com.kwai.sogame.subbus.drawgame.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.draw.guess.nano.ImGameDrawGuess;

public class PictureRecord implements Parcelable {
    public long uid;
    public String picUrl;
    public String guessWord;
    // 猜词收到的花朵数量;
    public int flowerNum;
    // 是否给用户送花
    public boolean sentFlower;

    /**
     * Never set by fromProto; it is only carried through parcels.
     */
    public String extraText;

    public PictureRecord() {
    }

    PictureRecord(Parcel in) {
        readFromParcel(in);
    }

    public static PictureRecord fromProto(ImGameDrawGuess.PictureRecord protoPictureRecord) {
        // A null record maps to null; a non-null record must have a non-null user, since its uid
        // is read directly.
        if (protoPictureRecord == null) {
            return null;
        }
        PictureRecord pictureRecord = new PictureRecord();
        pictureRecord.uid = protoPictureRecord.user.uid;
        pictureRecord.flowerNum = protoPictureRecord.flowerNum;
        pictureRecord.guessWord = protoPictureRecord.guessWord;
        pictureRecord.picUrl = protoPictureRecord.picUrl;
        pictureRecord.sentFlower = protoPictureRecord.sentFlower;
        return pictureRecord;
    }

    /**
     * Keeps the array length and positions; null elements stay null.
     */
    public static PictureRecord[] fromProtoArray(ImGameDrawGuess.PictureRecord[] protoPictureRecords) {
        if (protoPictureRecords == null) {
            return null;
        }
        PictureRecord[] records = new PictureRecord[protoPictureRecords.length];
        for (int i = 0; i < protoPictureRecords.length; i++) {
            records[i] = fromProto(protoPictureRecords[i]);
        }
        return records;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match readFromParcel field for field: uid, guessWord, picUrl,
        // flowerNum, sentFlower as one byte, extraText.
        dest.writeLong(uid);
        dest.writeString(guessWord);
        dest.writeString(picUrl);
        dest.writeInt(flowerNum);
        dest.writeByte((byte) (sentFlower ? 1 : 0));
        dest.writeString(extraText);
    }

    private void readFromParcel(Parcel in) {
        this.uid = in.readLong();
        this.guessWord = in.readString();
        this.picUrl = in.readString();
        this.flowerNum = in.readInt();
        // Only byte 1 reads as true, which is what writeToParcel writes for true.
        this.sentFlower = in.readByte() == 1;
        this.extraText = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR field; the package-private Parcel
     * constructor is reachable from a creator in this package.
     */
    public static final Creator<PictureRecord> CREATOR = new PictureRecordCreator();
}
