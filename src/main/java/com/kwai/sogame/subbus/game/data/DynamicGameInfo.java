/*
 * Holds the per-game figures that change over time (an id, a count, a list of uids and an
 * online-friend count) and moves them both through Gson, by the serialized names, and through
 * Android parcels. Equality and hashing use the id alone, so two instances with different counts
 * compare equal. writeToParcel and readFromParcel must keep one field order: the id string, the
 * count int, the list, then the friend count long. The getters at the end expose the same fields
 * under other names and do not copy them.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/*
动态会变化的游戏数据
 */
public class DynamicGameInfo implements Parcelable {

    // 游戏id
    @SerializedName("id")
    private String id;

    // 游戏人数
    @SerializedName("count")
    private int count;

    // UID 列表
    @SerializedName("uidList")
    private ArrayList<Long> uidList;
    
    //在线好友
    @SerializedName("onLineFriendCount")
    private long onLineFriendCount;

    //构造函数
    public DynamicGameInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setUidList(ArrayList<Long> uidList) {
        this.uidList = uidList;
    }

    public ArrayList<Long> getUidList() {
        return uidList;
    }
    
    public void setOnLineFriendCount(long onlineFriendCount) {
        this.onLineFriendCount = onlineFriendCount;
    }

    public long getOnLineFriendCount() {
        return onLineFriendCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DynamicGameInfo that = (DynamicGameInfo) o;
        // Only the ids are compared, so count, uidList and the friend count play no part: an older
        // and a newer entry for the same game are equal.
        return id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0; any other id uses the string's own hash, which fits the id-only
        // equality.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(count);
        // writeList writes a null list as a null marker, so readArrayList in readFromParcel gives
        // back null rather than an empty list.
        dest.writeList(uidList);
        dest.writeLong(onLineFriendCount);
    }

    public static final Parcelable.Creator<DynamicGameInfo> CREATOR = new DynamicGameInfoCreator();

    DynamicGameInfo(Parcel in) {
        readFromParcel(in);
    }

    private void readFromParcel(Parcel in) {
        // Reads in exactly the writeToParcel order; if either side is reordered, every later value
        // is read from the wrong slot.
        id = in.readString();
        count = in.readInt();
        uidList = in.readArrayList(ArrayList.class.getClassLoader());
        onLineFriendCount = in.readLong();
    }

    // The game list reads the online figures under these names.
    public int getOnlineCount() {
        // getOnlineCount and getPlayingCount both return the same count field, and getFriendIds
        // returns the stored list itself, so a caller who changes that list changes this object.
        return count;
    }

    public int getPlayingCount() {
        return count;
    }

    public long getFriendCount() {
        return onLineFriendCount;
    }

    public ArrayList<Long> getFriendIds() {
        return uidList;
    }
}
