/*
 * A user's title, held as a type code and a name. It is filled from the profile proto, from Gson
 * JSON with keys type and name, or from a Parcel written in name-then-type order.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.profile.nano.ImGameProfile;

/**
 * Description : 用户头衔
 */
public class UserTitle implements Parcelable, Cloneable {
    @SerializedName("type")
    public int type;      //头衔类型
    @SerializedName("name")
    public String name;     //头衔名称，为空代表没有头衔

    public boolean isValid() {
        // Valid only with a non-zero type and a non-empty name. A title built from a null proto
        // keeps type 0 and name null, so it is invalid.
        return type != 0 && !TextUtils.isEmpty(name);
    }

    public UserTitle() {
    }

    public UserTitle(ImGameProfile.UserTitle eMSGUserTitle) {
        if (eMSGUserTitle != null) {
            this.name = eMSGUserTitle.name;
            this.type = eMSGUserTitle.type;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeInt(this.type);
    }

    protected UserTitle(Parcel in) {
        this.name = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<UserTitle> CREATOR = new UserTitleCreator();
}
