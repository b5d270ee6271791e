/*
 * Parcelable creator for AdAttachmentExtra: createFromParcel rebuilds one instance through the
 * AdAttachmentExtra(Parcel) constructor, and newArray allocates a typed array, each through a
 * public helper.
 */
package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

final class AdAttachmentExtraCreator implements Parcelable.Creator<AdAttachmentExtra> {
    @Override
    public AdAttachmentExtra createFromParcel(Parcel in) {
        return createAdExtra(in);
    }

    @Override
    public AdAttachmentExtra[] newArray(int size) {
        return newAdExtraArray(size);
    }

    public AdAttachmentExtra createAdExtra(Parcel in) {
        return new AdAttachmentExtra(in);
    }

    public AdAttachmentExtra[] newAdExtraArray(int size) {
        return new AdAttachmentExtra[size];
    }

}
