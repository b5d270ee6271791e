/*
 * Holds a user id and an int of bit flags for a search hit, and can be passed through an Android
 * Parcel. Two results are equal when their user ids match, whatever their flags, and hashCode uses
 * only the id, so the two agree.
 */
package com.kwai.sogame.combus.relation.search.local;

import android.os.Parcel;
import android.os.Parcelable;

public class BuddySearchResult implements Parcelable {

    /**
     * Rebuilds instances through the private Parcel constructor, which must read fields in the
     * order writeToParcel writes them: long first, then int.
     */
    public static final Creator<BuddySearchResult> CREATOR = new Creator<BuddySearchResult>() {
        @Override
        public BuddySearchResult createFromParcel(Parcel in) {
            return new BuddySearchResult(in);
        }

        @Override
        public BuddySearchResult[] newArray(int size) {
            return new BuddySearchResult[size];
        }
    };

    private long userId;
    private int flags;

    public BuddySearchResult(long userId, int flags) {
        this.userId = userId;
        this.flags = flags;
    }

    private BuddySearchResult(Parcel in) {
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
     * ORs bits in and never clears any. For example, flags 1 plus addFlags(4) gives 5, so
     * hasFlagOne and hasFlagThree both report true.
     */
    public void addFlags(int flags) {
        this.flags |= flags;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        // The parameter named flags shadows the field, so this.flags is needed to write the stored
        // bits.
        dest.writeInt(this.flags);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) return false;
        if (this == o) return true;
        BuddySearchResult result = (BuddySearchResult) o;
        return userId == result.userId;
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the 64-bit id into 32 bits by XORing its high half into its low half, then adds it
        // to 17 * 31.
        result = 31 * result + (int) (userId ^ (userId >>> 32));
        return result;
    }

    public boolean hasFlagOne() {
        return (flags & 1) != 0;
    }

    /**
     * The four checks test bits 0 to 3, the values 1, 2, 4 and 8.
     */
    public boolean hasFlagTwo() {
        return (flags & (1 << 1)) != 0;
    }

    public boolean hasFlagThree() {
        return (flags & (1 << 2)) != 0;
    }

    public boolean hasFlagFour() {
        return (flags & (1 << 3)) != 0;
    }
}
