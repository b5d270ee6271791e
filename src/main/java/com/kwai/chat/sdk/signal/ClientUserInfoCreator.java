/*
 * Builds ClientUserInfo objects when Android unparcels them: createFromParcel makes an empty
 * ClientUserInfo and lets it fill its own fields from the parcel, and newArray makes a typed array
 * of the requested size.
 */
package com.kwai.chat.sdk.signal;

import android.os.Parcel;
import android.os.Parcelable;

final class ClientUserInfoCreator implements Parcelable.Creator<ClientUserInfo> {

    @Override
    public ClientUserInfo createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public ClientUserInfo[] newArray(int size) {
        return createArray(size);
    }

    public ClientUserInfo readFromParcel(Parcel source) {
        final ClientUserInfo userInfo = new ClientUserInfo();
        userInfo.readFromParcel(source);
        return userInfo;
    }

    public ClientUserInfo[] createArray(int size) {
        return new ClientUserInfo[size];
    }
}
