/*
 * Holds a friend's uid and how that friend was found, built from the friend protobuf messages or
 * restored from an Android Parcel. Friend writes its uid and then its nested FriendFindWay, which
 * writes its six fields in a fixed order that readFromParcel reads back in the same order. CREATOR
 * fields let Parcel rebuild each type, so both travel together as one parcelled value.
 */
package com.kwai.sogame.combus.relation.friend.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.friend.nano.ImGameFriend;

public class Friend implements Parcelable {
    public static final Parcelable.Creator<Friend> CREATOR = new FriendCreator();
    public long uid;
    public FriendFindWay findWay;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public FriendFindWay getFindWay() {
        return findWay;
    }

    public void setFindWay(FriendFindWay findWay) {
        this.findWay = findWay;
    }

    public Friend() {}

    /**
     * A null message leaves uid at 0 and findWay null; a non-null message must carry a non-null
     * user, because its uid is read directly.
     */
    public Friend(ImGameFriend.Friend friend) {
        if (friend != null) {
            uid = friend.user.uid;
            findWay = new FriendFindWay(friend.findWay);
        }
    }

    /**
     * Reads in the same order writeToParcel writes: the long uid first, then the FindWay, using
     * its class loader so the nested type can be resolved.
     */
    protected Friend(Parcel parcel) {
        uid = parcel.readLong();
        findWay = parcel.readParcelable(FriendFindWay.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(uid);
        parcel.writeParcelable(findWay, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static class FriendFindWay implements Parcelable {
        public static final Parcelable.Creator<FriendFindWay> CREATOR = new FriendFindWayCreator();
        public int type;
        public String phoneNo;
        public long discussionId;
        public String phoneNoMd5;
        public String phoneBookName;
        public String targetId;

        public FriendFindWay() {}

        /**
         * Copies each field from the message; a null message leaves the defaults (type 0,
         * discussionId 0, all strings null).
         */
        public FriendFindWay(ImGameFriend.FriendFindWay way) {
            if (way != null) {
                type = way.type;
                phoneNo = way.phoneNo;
                discussionId = way.discussionId;
                // The MD5 value is converted to a String only when present; otherwise the field
                // stays null.
                if (way.phoneNoMd5 != null) {
                    phoneNoMd5 = new String(way.phoneNoMd5);
                }
                phoneBookName = way.phoneBookName;
                targetId = way.targetId;
            }
        }

        public FriendFindWay(Parcel parcel) {
            readFromParcel(parcel);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // This order must match readFromParcel exactly; reordering either side misreads every
            // later field.
            parcel.writeInt(type);
            parcel.writeString(phoneNo);
            parcel.writeLong(discussionId);
            parcel.writeString(phoneNoMd5);
            parcel.writeString(phoneBookName);
            parcel.writeString(targetId);
        }

        private void readFromParcel(Parcel parcel) {
            type = parcel.readInt();
            phoneNo = parcel.readString();
            discussionId = parcel.readLong();
            phoneNoMd5 = parcel.readString();
            phoneBookName = parcel.readString();
            targetId = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
