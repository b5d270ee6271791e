/*
 * Backs PacketData.CREATOR: createFromParcel builds a PacketData with its package-private parcel
 * constructor, which reads every field in writeToParcel order, and newArray returns an array of
 * nulls of the given size.
 */
package com.kwai.chat.kwailink.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PacketDataCreator implements Parcelable.Creator {
    
    @Override
    public PacketData createFromParcel(Parcel in) {
        return readPacketData(in);
    }
    
    @Override
    public PacketData[] newArray(int size) {
        return newPacketDataArray(size);
    }
    
    public PacketData readPacketData(Parcel in) {
        return new PacketData(in);
    }
    
    public PacketData[] newPacketDataArray(int size) {
        return new PacketData[size];
    }
}
