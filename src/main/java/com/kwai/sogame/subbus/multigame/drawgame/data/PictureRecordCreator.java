/*
 * Parcelable creator that rebuilds a PictureRecord through its Parcel constructor. newArray
 * returns an array of the requested size filled with nulls.
 */
package com.kwai.sogame.subbus.multigame.drawgame.data;

import android.os.Parcel;
import android.os.Parcelable;

final class PictureRecordCreator implements Parcelable.Creator<PictureRecord> {

    @Override
    public PictureRecord createFromParcel(Parcel source) {
        return new PictureRecord(source);
    }

    @Override
    public PictureRecord[] newArray(int size) {
        return new PictureRecord[size];
    }
}
