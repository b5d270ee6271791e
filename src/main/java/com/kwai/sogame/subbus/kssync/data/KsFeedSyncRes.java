/*
 * Holds the result of a feed sync request, which is only whether it was the first sync. parsePb
 * copies that flag from the protobuf sync response. The Parcel methods store it as one byte, 1 for
 * true and 0 for false.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kwai.sogame.combus.data.PbParser;

import java.io.Serializable;
import java.util.ArrayList;

public class KsFeedSyncRes implements PbParser<KsFeedSyncRes>, Serializable, Parcelable {

    @SerializedName("firstSync")
    public boolean firstSync;

    protected KsFeedSyncRes(Parcel in) {
        // Any non-zero byte reads as true.
        firstSync = in.readByte() != 0;
    }

    public KsFeedSyncRes() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (firstSync ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KsFeedSyncRes parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameKsFeedSync.KsFeedSyncResponse) {
            ImGameKsFeedSync.KsFeedSyncResponse response =
                    (ImGameKsFeedSync.KsFeedSyncResponse) objs[0];
            firstSync = response.firstSync;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<KsFeedSyncRes> parsePbArray(Object... objs) {
        return null;
    }

    public static final Creator<KsFeedSyncRes> CREATOR = new KsFeedSyncResCreator();
}
