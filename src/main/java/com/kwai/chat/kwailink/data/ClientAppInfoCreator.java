/*
 * Rebuilds ClientAppInfo objects for ClientAppInfo.CREATOR: createFromParcel delegates to
 * readClientAppInfo, which starts from a default instance and fills it through readFromParcel, and
 * newArray returns an array of nulls.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

final class ClientAppInfoCreator implements Parcelable.Creator {
    
    @Override
    public ClientAppInfo createFromParcel(Parcel in) {
        return readClientAppInfo(in);
    }
    
    @Override
    public ClientAppInfo[] newArray(int size) {
        return newClientAppInfoArray(size);
    }
    
    public ClientAppInfo readClientAppInfo(Parcel in) {
        ClientAppInfo params = new ClientAppInfo();
        params.readFromParcel(in);
        return params;
    }

    public ClientAppInfo[] newClientAppInfoArray(int size) {
        return new ClientAppInfo[size];
    }
}
