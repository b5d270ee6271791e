/*
 * Parcelable creator that rebuilds each KtvAttachmentExtra through its parcel constructor and
 * allocates typed arrays of that class.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

final class KtvAttachmentExtraCreator implements Parcelable.Creator<KtvAttachmentExtra> {
    @Override
    public KtvAttachmentExtra createFromParcel(Parcel source) {
        return new KtvAttachmentExtra(source);
    }

    @Override
    public KtvAttachmentExtra[] newArray(int size) {
        return new KtvAttachmentExtra[size];
    }
}
