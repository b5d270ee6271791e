package com.kwai.sogame.subbus.chat.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for Attachment: reading is delegated to its Parcel constructor, which reads
 * the fields in the order writeToParcel wrote them.
 */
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
