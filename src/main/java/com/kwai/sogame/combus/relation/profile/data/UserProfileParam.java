/*
 * Navigation arguments for opening a user profile: the friend, follow state, originating page,
 * source type, match type and extra text. Parcelable support lets them travel between components.
 * The PrePage and MatchType annotations carry only IntRange limits for lint, and nothing checks
 * those values at runtime.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

import com.kwai.sogame.combus.relation.friend.data.Friend;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserProfileParam implements Parcelable {

    /**
     * With source retention, the 0..33 range is checked by lint on annotated parameters and
     * discarded at compile time.
     */
    @IntRange(from = 0, to = 33)
    @Retention(RetentionPolicy.SOURCE)
    public @interface PrePage {
    }

    @IntRange(from = 1, to = 6)
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatchType {
    }

    private Friend friend;
    private boolean followed;
    private int prePage;
    private int sourceType;
    private String extraInfo;
    private String tag;
    /**
     * Defaults to 1, the lowest value MatchType allows.
     */
    private @MatchType
    int matchType = 1;


    public UserProfileParam() {
    }

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public int getPrePage() {
        return prePage;
    }

    public void setPrePage(@PrePage int prePage) {
        this.prePage = prePage;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    /**
     * The chat screens open a profile with source type 1 (chat room), 2 (chat) or 3 (room type 8).
     */
    public boolean isFromChat() {
        return sourceType == 1 || sourceType == 2 || sourceType == 3;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public @MatchType
    int getMatchType() {
        return matchType;
    }

    public void setMatchType(@MatchType int matchType) {
        this.matchType = matchType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order friend, followed, matchType, prePage, sourceType, extraInfo must match the
        // Parcel constructor exactly. followed travels as one byte, 1 for true and 0 for false.
        dest.writeParcelable(this.friend, flags);
        dest.writeByte((byte) (this.followed ? 1 : 0));
        dest.writeInt(this.matchType);
        dest.writeInt(this.prePage);
        dest.writeInt(this.sourceType);
        dest.writeString(this.extraInfo);
    }

    protected UserProfileParam(Parcel in) {
        // readParcelable with the Friend class loader restores the nested object, and a null
        // friend comes back as null.
        this.friend = in.readParcelable(Friend.class.getClassLoader());
        // Any byte other than 1 reads as false.
        this.followed = in.readByte() == 1;
        this.matchType = in.readInt();
        this.prePage = in.readInt();
        this.sourceType = in.readInt();
        this.extraInfo = in.readString();
    }

    public static final Creator<UserProfileParam> CREATOR = new UserProfileParamCreator();
}
