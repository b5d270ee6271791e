/*
 * Bundles a friend, a refresh flag, a match type, a previous-page code, a list position, an extra
 * source string and a remark, and carries them through a Parcel. writeToParcel and the protected
 * constructor, reached through UserProfileParamCreator, must stay in step field for field.
 * MatchType and PrePage are source-only range annotations, so their limits are checked by tooling,
 * not at run time.
 */
package com.kwai.sogame.subbus.relation.profile.data;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.sogame.combus.relation.friend.data.Friend;

/**
 * 启动Profile页面所需数据
 */
public class UserProfileParam implements Parcelable {
    private Friend friend;
    private boolean needRefresh;
    /**
     * Defaults to 1, the lowest value MatchType allows; prePage and position default to 0.
     */
    private @UserProfileParam.MatchType int matchType = 1;
    private @UserProfileParam.PrePage int prePage;
    private int position;
    private String extraSource;
    private String remark;

    public UserProfileParam() {

    }

    /**
     * Must read in the same order writeToParcel writes: friend, needRefresh, matchType, prePage,
     * position, extraSource, remark.
     */
    protected UserProfileParam(Parcel in) {
        friend = in.readParcelable(Friend.class.getClassLoader());
        // The boolean travels as a byte: 1 means true, and any other byte means false.
        needRefresh = in.readByte() == 1;
        matchType = in.readInt();
        prePage = in.readInt();
        position = in.readInt();
        extraSource = in.readString();
        remark = in.readString();
    }

    public static final Creator<UserProfileParam> CREATOR = new UserProfileParamCreator();

    public Friend getFriend() {
        return friend;
    }

    public void setFriend(Friend friend) {
        this.friend = friend;
    }

    public @UserProfileParam.PrePage int getPrePage() {
        return prePage;
    }

    public void setPrePage(@UserProfileParam.PrePage int prePage) {
        this.prePage = prePage;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getExtraSource() {
        return extraSource;
    }

    public void setExtraSource(String extraSource) {
        this.extraSource = extraSource;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public @UserProfileParam.MatchType int getMatchType() {
        return matchType;
    }

    public void setMatchType(@UserProfileParam.MatchType int matchType) {
        this.matchType = matchType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The friend is written as a nested Parcelable, a null friend included, and is read back
        // with Friend's class loader.
        dest.writeParcelable(friend, flags);
        dest.writeByte((byte)(needRefresh ? 1 : 0));
        dest.writeInt(matchType);
        dest.writeInt(prePage);
        dest.writeInt(position);
        dest.writeString(extraSource);
        dest.writeString(remark);
    }

    /**
     * SOURCE retention drops the annotation from compiled classes, so a value outside 1 to 3 that
     * is set at run time or read from a parcel is kept as it is.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 1, to = 3)
    public @interface MatchType {
    }

    /**
     * Works like MatchType, with an allowed range of 0 to 23.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 23)
    public @interface PrePage {
    }
}
