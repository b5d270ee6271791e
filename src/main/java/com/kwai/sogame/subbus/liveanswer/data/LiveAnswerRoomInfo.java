/*
 * Holds one live quiz room's id, title, count, start and end times, cover URL and three display
 * flags, and moves it across Android Parcels. The six-argument constructor fills the data fields
 * and leaves the flags at their defaults. After that, count and the flags can change through
 * setters. writeToParcel and readFromParcel must keep the same field order, because a Parcel
 * carries values only, not field names.
 */
package com.kwai.sogame.subbus.liveanswer.data;

import android.os.Parcel;
import android.os.Parcelable;

public class LiveAnswerRoomInfo implements Parcelable{
    private String roomId;

    private String title;

    private int count;

    private long startTime;

    private long endTime;

    private String coverUrl;

    /**
     * The three flags start as enabled, not finished and visible for rooms made by the
     * six-argument constructor; a Parcel read overwrites all three.
     */
    private boolean enabled = true;

    private boolean finished = false;

    private boolean visible = true;

    /**
     * Android looks up this exact public static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Creator<LiveAnswerRoomInfo> CREATOR = new LiveAnswerRoomInfoCreator();

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public LiveAnswerRoomInfo(Parcel parcel) {
        // Field initialisers run first, then readFromParcel replaces every field, flags included.
        readFromParcel(parcel);
    }

    public LiveAnswerRoomInfo(String roomId, String title, int count, long startTime, long endTime, String coverUrl) {
        this.roomId = roomId;
        this.title = title;
        this.count = count;
        this.startTime = startTime;
        this.endTime = endTime;
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getCount() {
        return count;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(title);
        dest.writeInt(count);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(coverUrl);
        // Booleans go over as ints, 1 for true and 0 for false; readFromParcel treats only 1 as
        // true, so an enabled of false writes 0 and reads back false.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeInt(finished ? 1 : 0);
        dest.writeInt(visible ? 1 : 0);
    }

    private void readFromParcel(Parcel parcel) {
        // Reads in exactly the write order; a new field has to be added at the same position in
        // both methods.
        roomId = parcel.readString();
        title = parcel.readString();
        count = parcel.readInt();
        startTime = parcel.readLong();
        endTime = parcel.readLong();
        coverUrl = parcel.readString();
        enabled = (parcel.readInt() == 1);
        finished = (parcel.readInt() == 1);
        visible = (parcel.readInt() == 1);
    }

    @Override
    public String toString() {
        // Joins the fields with underscores, a double one after title, and leaves out enabled:
        // room r1, title T, count 3 starts as r1_T__3_.
        return roomId + "_" + title + "__" + count + "_" + startTime + "_" +
                endTime + "_" + coverUrl + "_" + finished + "_" + visible;
    }

    static class LiveAnswerRoomInfoCreator implements Creator<LiveAnswerRoomInfo> {

        @Override
        public LiveAnswerRoomInfo createFromParcel(Parcel in) {
            return new LiveAnswerRoomInfo(in);
        }

        @Override
        public LiveAnswerRoomInfo[] newArray(int size) {
            return new LiveAnswerRoomInfo[size];
        }
    }
}
