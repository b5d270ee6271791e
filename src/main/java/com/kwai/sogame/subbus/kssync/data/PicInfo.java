/*
 * One feed picture in the sync list, with its id, URL, sync status, selection flag and a new
 * marker. isSync and isSelect are ints in which 1 means true, read through isSync() and
 * isSelect(). writeToParcel and readFromParcel carry url, isSync and isSelect in that order.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PicInfo implements Serializable, Parcelable {

    @SerializedName("id")
    public String id;
    @SerializedName("url")
    public String url = "http://image2.xyzs.com/upload/2b/96/255071/20140218/139269782196896_0.jpg";
    @SerializedName("isSync")
    public int isSync;
    /**
     * Pictures start selected (1), so a newly shown picture counts as chosen until it is
     * unselected.
     */
    @SerializedName("isSelect")
    public int isSelect = 1;
    @SerializedName("isNew")
    public boolean isNew = true;

    public PicInfo() {
    }

    public PicInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(isSync);
        dest.writeInt(isSelect);
    }

    public void readFromParcel(Parcel in) {
        url = in.readString();
        isSync = in.readInt();
        isSelect = in.readInt();
    }

    public boolean isSelect() {
        // Only exactly 1 counts as selected; any other int is false.
        return isSelect == 1;
    }

    public void setSelect(boolean value) {
        isSelect = value ? 1 : 0;
    }

    public boolean isSync() {
        return isSync == 1;
    }

    public static final Creator<PicInfo> CREATOR = new PicInfoCreator();
}
