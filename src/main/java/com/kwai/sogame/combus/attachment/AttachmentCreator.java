/*
 * Rebuilds Attachment objects from a Parcel through its Parcel constructor and allocates typed
 * arrays for the Parcelable machinery.
 */
package com.kwai.sogame.combus.attachment;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachmentCreator implements Parcelable.Creator<Attachment> {
    @Override
    public Attachment createFromParcel(Parcel in) {
        return new Attachment(in);
    }

    @Override
    public Attachment[] newArray(int size) {
        return new Attachment[size];
    }
}
