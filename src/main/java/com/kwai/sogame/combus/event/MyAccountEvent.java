package com.kwai.sogame.combus.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

/**
 * The profile that a third-party login brought along, for the profile step to start from: it is
 * posted when the new account still has to complete its profile, and handed to
 * LoginProfileFragment as a Parcelable argument.
 */
@Keep
public class MyAccountEvent implements Parcelable {

    public static final Parcelable.Creator<MyAccountEvent> CREATOR = new MyAccountEventCreator();

    public String nickname;
    public String icon;
    public String gender;
    public int age;
    /** Whether the profile step should download the icon as the user's avatar. */
    public boolean downloadIcon;

    public MyAccountEvent(String nickname, String icon, String gender, int age, boolean downloadIcon) {
        this.nickname = nickname;
        this.icon = icon;
        this.gender = gender;
        this.age = age;
        this.downloadIcon = downloadIcon;
    }

    MyAccountEvent(Parcel source) {
        nickname = source.readString();
        icon = source.readString();
        gender = source.readString();
        age = source.readInt();
        downloadIcon = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickname);
        dest.writeString(icon);
        dest.writeString(gender);
        dest.writeInt(age);
        dest.writeByte((byte) (downloadIcon ? 1 : 0));
    }
}
