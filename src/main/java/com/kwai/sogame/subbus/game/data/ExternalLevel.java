/*
 * Copies the two icon URLs of a protobuf ImGameLevel.ExternalLevel so they can cross an Android
 * parcel. A null protobuf leaves both URLs null. In the parcel the two strings are written in
 * field order and read back by the Parcel constructor through the creator.
 */
package com.kwai.sogame.subbus.game.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameLevel;

public class ExternalLevel implements Parcelable {
    private String iconUrl;
    private String profileIconUrl;

    public ExternalLevel(ImGameLevel.ExternalLevel externalLevel) {
        if (externalLevel != null) {
            iconUrl = externalLevel.iconUrl;
            profileIconUrl = externalLevel.profileIconUrl;
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getProfileIconUrl() {
        return profileIconUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(iconUrl);
        dest.writeString(profileIconUrl);
    }

    public static final Creator<ExternalLevel> CREATOR = new ExternalLevelCreator();

    public ExternalLevel(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Uses the writeToParcel order: iconUrl first, then profileIconUrl.
     */
    private void readFromParcel(Parcel in) {
        iconUrl = in.readString();
        profileIconUrl = in.readString();
    }
}
