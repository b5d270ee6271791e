/*
 * Holds a user's core profile fields (uid, name, avatar, description, gender and account type) and
 * moves them through a Parcel. writeToParcel writes the fields, and the package-private
 * constructor reads them back through readFromParcel when ProfileCoreCreator is reached via
 * CREATOR. Both sides must keep the same field order. Identity is the uid alone: equals and
 * hashCode ignore every other field.
 */
package com.kwai.sogame.subbus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.mydao.MyRecord;

/**
 * 详细资料核心字段
 */
public class ProfileCore implements Parcelable, Cloneable {

    /**
     * Numeric fields start at this fixed value until a setter or a parcel read replaces it; the
     * string fields start at the record library's default string.
     */
    protected long uid = -2147389650L;
    protected String name = MyRecord.DEFAULT_STRING;
    protected String avatar = MyRecord.DEFAULT_STRING;
    protected String description = MyRecord.DEFAULT_STRING;
    protected int gender = -2147389650;
    protected int userAccountType = -2147389650;

    public ProfileCore() {
    }

    ProfileCore(Parcel in) {
        readFromParcel(in);
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getUserAccountType() {
        return userAccountType;
    }

    public void setUserAccountType(int userAccountType) {
        this.userAccountType = userAccountType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ProfileCore that = (ProfileCore)o;
        // Two objects with the same uid are equal even if their names, avatars or other fields
        // differ, so a set or map of these holds one entry per uid.
        return getUid() == that.getUid();
    }

    @Override
    public int hashCode() {
        int result = 17;
        // Folds the high and low 32 bits of the uid together, so hashCode, like equals, depends on
        // the uid only.
        result = 31 * result + (int)(getUid() ^ (getUid() >>> 32));
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format: one long, three strings, then two ints. readFromParcel
        // must read in exactly this order, or values land in the wrong fields.
        out.writeLong(uid);
        out.writeString(name);
        out.writeString(avatar);
        out.writeString(description);
        out.writeInt(gender);
        out.writeInt(userAccountType);
    }

    private void readFromParcel(Parcel in) {
        uid = in.readLong();
        name = in.readString();
        avatar = in.readString();
        description = in.readString();
        gender = in.readInt();
        userAccountType = in.readInt();
    }

    public static final Creator<ProfileCore> CREATOR = new ProfileCoreCreator();

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies the fields one by one, so the copy shares the same String instances.
        // Since every field is a primitive or a string, changing the copy through its setters
        // leaves the original unchanged.
        return super.clone();
    }
}
