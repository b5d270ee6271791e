/*
 * A search hit for one user: a user id plus a bitmask of relationship flags. It is parcelable so
 * it can pass between Android components, and two hits are equal when their ids match.
 */
package com.kwai.sogame.subbus.relation.search.local;

import android.os.Parcel;
import android.os.Parcelable;

public class BuddySearchResult implements Parcelable {

    public static final Creator<BuddySearchResult> CREATOR = new BuddySearchResultCreator();

    /**
     * 是好友
     */
    public static final int FLAG_FRIEND = 1 << 0;

    /**
     * 正在申请中的好友请求
     */
    public static final int FLAG_PENDING_ADD_BUDDY = 1 << 2;

    /**
     * 已屏蔽
     */
    public static final int FLAG_BLOCKED = 1 << 3;

    private long userId;
    private int flags;

    public BuddySearchResult(long userId, int flags) {
        this.userId = userId;
        this.flags = flags;
    }

    /**
     * Reads the fields in the order writeToParcel writes them, the long id and then the int flags;
     * changing one side without the other breaks unparcelling.
     */
    BuddySearchResult(Parcel in) {
        userId = in.readLong();
        flags = in.readInt();
    }

    public long getUserId() {
        return userId;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Bitwise OR only sets bits, so this never clears a flag that is already set.
     */
    public void addFlags(int flags) {
        this.flags |= flags;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (this == o) {
            return true;
        }

        // Flags are ignored, so two results for the same user are equal even when their
        // relationship bits differ.
        return userId == ((BuddySearchResult) o).userId;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into an int by XORing its two halves; for example, id (1L<<32)|1
        // folds to 0, giving a hash of 527.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeInt(this.flags);
    }

    public boolean isFriend() {
        return (flags & FLAG_FRIEND) != 0;
    }

    public boolean isPending() {
        return (flags & FLAG_PENDING_ADD_BUDDY) != 0;
    }

    public boolean isBlocked() {
        return (flags & FLAG_BLOCKED) != 0;
    }
}
