/*
 * Snapshot of the sync switch state: auto sync on or off, whether a sync happened, pending and
 * succeeded counts, plus bind, install and guide flags. parsePb fills only the four switch fields
 * from the protobuf switch status response and leaves the rest as they were. writeToParcel writes
 * seven fields in one fixed order, the counts and knownCount as ints and the flags as bytes. The
 * Parcel constructor reads the same seven fields in that order.
 */
package com.kwai.sogame.subbus.kssync.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameKsFeedSync;
import com.kwai.sogame.combus.data.PbParser;

import java.io.Serializable;
import java.util.ArrayList;

public class KsSyncState implements PbParser<KsSyncState>, Serializable, Parcelable {

    @SerializedName("auto_sync")
    public boolean auto_sync;
    @SerializedName("has_synced")
    public boolean has_synced;
    @SerializedName("count_to_sync")
    public int count_to_sync;
    @SerializedName("count_sync_success")
    public int count_sync_success;
    @SerializedName("isBindKs")
    public boolean isBindKs;
    @SerializedName("knownCount")
    public int knownCount;
    @SerializedName("isKsInstall")
    public boolean isKsInstall;
    @SerializedName("shouldPopGuild")
    public boolean shouldPopGuild;
    @SerializedName("shouldShowTime")
    public long shouldShowTime;

    /**
     * Field order here has to follow writeToParcel, since Parcel values carry no names.
     */
    protected KsSyncState(Parcel in) {
        auto_sync = in.readByte() != 0;
        has_synced = in.readByte() != 0;
        count_to_sync = in.readInt();
        count_sync_success = in.readInt();
        isBindKs = in.readByte() != 0;
        knownCount = in.readInt();
        isKsInstall = in.readInt() != 0;
    }

    public KsSyncState() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (auto_sync ? 1 : 0));
        dest.writeByte((byte) (has_synced ? 1 : 0));
        dest.writeInt(count_to_sync);
        dest.writeInt(count_sync_success);
        dest.writeByte((byte) (isBindKs ? 1 : 0));
        dest.writeInt(knownCount);
        dest.writeByte((byte) (isKsInstall ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public KsSyncState parsePb(Object... objs) {
        if (objs == null || objs.length <= 0) {
            return null;
        }
        if (objs[0] instanceof ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse) {
            ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse response =
                    (ImGameKsFeedSync.KsFeedSyncSwitchStatusResponse) objs[0];
            auto_sync = response.autoSync;
            has_synced = response.hasSynced;
            count_sync_success = response.countSyncSuccess;
            count_to_sync = response.countToSync;
            return this;
        }
        return null;
    }

    @Override
    public ArrayList<KsSyncState> parsePbArray(Object... objs) {
        return null;
    }

    public static final Creator<KsSyncState> CREATOR = new KsSyncStateCreator();
}
