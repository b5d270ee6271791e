/*
 * Holds one acknowledgement record (status, count, type, a timestamp and a start/end time window)
 * and moves it between Android components as a Parcelable. CREATOR delegates to
 * TravelAckDataCreator, which rebuilds an instance through the Parcel constructor.
 */
package com.kwai.sogame.subbus.travel.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TravelAckData implements Parcelable {
    private int status;
    private int count;
    private long timestamp;
    private int type;
    private long startTime;
    private long endTime;

    public TravelAckData() {

    }

    public TravelAckData(Parcel in) {
        readFromParcel(in);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Field order here is status, timestamp, count, type, startTime, endTime. readFromParcel must
     * read in exactly this order, because a Parcel carries no field names and any mismatch shifts
     * every later value.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeLong(timestamp);
        dest.writeInt(count);
        dest.writeInt(type);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
    }

    private void readFromParcel(Parcel in) {
        this.status = in.readInt();
        this.timestamp = in.readLong();
        this.count = in.readInt();
        this.type = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
    }

    /**
     * Parcelable requires this static field, looked up by the name CREATOR, to rebuild instances
     * from a Parcel.
     */
    public static final Creator<TravelAckData> CREATOR = new TravelAckDataCreator();
}
