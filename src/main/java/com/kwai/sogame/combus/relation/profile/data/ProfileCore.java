/*
 * Core identity fields of a user profile, with Parcelable and Cloneable support. Numeric fields
 * start at the sentinel -2147389650 and strings at MyRecord.DEFAULT_STRING, so unset values can be
 * told apart. Several accessor pairs are aliases over one field: uid, nickname and avatar. equals
 * and hashCode depend on the uid alone, so two instances with different names but the same uid are
 * equal.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.kwai.chat.components.mydao.MyRecord;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;

public class ProfileCore implements Parcelable, Cloneable {
    /**
     * Uses the same sentinel as the int fields; getDisplayName treats this exact value as meaning
     * no uid.
     */
    protected long uid = -2147389650L;
    protected String nickname = MyRecord.DEFAULT_STRING;
    protected String avatar = MyRecord.DEFAULT_STRING;
    protected String remark = MyRecord.DEFAULT_STRING;
    protected int gender = -2147389650;      // 性别
    protected int birthday = -2147389650;    // 生日
    protected UserTitle userTitle = null;   // 用户头衔
    protected String avatarFrame = MyRecord.DEFAULT_STRING;
    protected String address = MyRecord.DEFAULT_STRING;    // 地址
    protected int accountType = -2147389650;
    protected String medalImg = MyRecord.DEFAULT_STRING;    // 使用中的勋章图
    protected int userLevel = -2147389650;    // 用户等级

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public UserTitle getUserTitle() {
        return userTitle;
    }

    public void setUserTitle(UserTitle userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Alias of getUid and setUid. getNickName and setNickName likewise alias nickname, and
     * getIcon, getAvatarUrl and their setters all read and write avatar.
     */
    public long getUserId() {
        return uid;
    }

    public void setUserId(long userId) {
        this.uid = userId;
    }

    public String getNickName() {
        return nickname;
    }

    public void setNickName(String nickName) {
        this.nickname = nickName;
    }

    public String getIcon() {
        return avatar;
    }

    public void setIcon(String icon) {
        this.avatar = icon;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatar = avatarUrl;
    }

    public boolean isVip() {
        return AccountTypeEnum.isVip(accountType);
    }

    public boolean isValidAccountType() {
        return AccountTypeEnum.hasBitTwo(this.accountType);
    }

    public String getAvatarFrame() {
        return avatarFrame;
    }

    public void setAvatarFrame(String avatarFrame) {
        this.avatarFrame = avatarFrame;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    /**
     * Falls back from remark to nickname to the uid as text, and TextUtils.isEmpty counts both
     * null and empty as missing. With remark empty and nickname "abc" the result is "abc". With
     * both empty and uid 42 it is "42". An unset uid gives an empty string.
     */
    public String getDisplayName() {
        if (!TextUtils.isEmpty(remark)) {
            return remark;
        }
        if (!TextUtils.isEmpty(nickname)) {
            return nickname;
        }
        if (uid != -2147389650L) {
            return String.valueOf(uid);
        }
        return "";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        // Comparing getClass means a subclass instance never equals a plain ProfileCore, even with
        // the same uid.
        if (obj == null || (getClass() != obj.getClass())) {
            return false;
        }

        ProfileCore other = (ProfileCore) obj;
        return getUid() == other.getUid();
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit uid into 32 bits as Long.hashCode does, then adds the constant 527 (31
        // * 17). For example, uid 5 gives 532, and uid 1L << 32 folds to 1 and gives 528.
        return 31 * 17 + (int) (getUid() ^ (getUid() >>> 32));
    }

    public ProfileCore() {

    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel field for field. Adding a field means
        // inserting it at the same position in both methods.
        dest.writeLong(uid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(remark);
        dest.writeInt(gender);
        dest.writeParcelable(userTitle, flags);
        dest.writeString(avatarFrame);
        dest.writeString(this.address);
        dest.writeInt(this.accountType);
        dest.writeString(medalImg);
        dest.writeInt(userLevel);
    }

    private void readFromParcel(Parcel in) {
        uid = in.readLong();
        nickname = in.readString();
        avatar = in.readString();
        remark = in.readString();
        gender = in.readInt();
        // The UserTitle class loader lets the nested Parcelable class be resolved. A null title
        // written by writeParcelable reads back as null.
        userTitle = in.readParcelable(UserTitle.class.getClassLoader());
        avatarFrame = in.readString();
        this.address = in.readString();
        this.accountType = in.readInt();
        medalImg = in.readString();
        userLevel = in.readInt();
    }

    public static final Creator<ProfileCore> CREATOR = new ProfileCoreCreator();

    /**
     * Package-private; ProfileCoreCreator calls it to rebuild instances from a Parcel.
     */
    ProfileCore(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the clone shares the same UserTitle instance.
        return super.clone();
    }
}
