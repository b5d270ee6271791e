/*
 * Carries a song's id, name, sing start time and author list, filled from JSON through the Gson
 * key names and passed between Android components as a Parcel.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class KtvAttachmentExtra implements Parcelable {
    @SerializedName("songId")
    public String songId;
    @SerializedName("songName")
    public String songName;
    @SerializedName("singBeginTs")
    public int singBeginTs;
    @SerializedName("songAuthors")
    public List<String> songAuthors;

    public KtvAttachmentExtra() {
    }

    /**
     * Fields are read in the same order writeToParcel writes them (string, string, int, list);
     * changing one side alone shifts every later value.
     */
    protected KtvAttachmentExtra(Parcel in) {
        songId = in.readString();
        songName = in.readString();
        singBeginTs = in.readInt();
        // A null list written by writeStringList comes back as null here, not as an empty list.
        songAuthors = in.createStringArrayList();
    }

    public static final Creator<KtvAttachmentExtra> CREATOR = new Creator<KtvAttachmentExtra>() {
        @Override
        public KtvAttachmentExtra createFromParcel(Parcel in) {
            return new KtvAttachmentExtra(in);
        }

        @Override
        public KtvAttachmentExtra[] newArray(int size) {
            return new KtvAttachmentExtra[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songName);
        dest.writeInt(singBeginTs);
        dest.writeStringList(songAuthors);
    }
}
