/*
 * Parcelable.Creator for OnlineStatusExtension: createFromParcel forwards through readItem to the
 * OnlineStatusExtension(Parcel) constructor, and newArray allocates a typed
 * OnlineStatusExtension[] of the requested size whose slots start null.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.os.Parcel;
import android.os.Parcelable;

final class OnlineStatusExtensionCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return readItem(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public OnlineStatusExtension readItem(Parcel parcel) {
        return new OnlineStatusExtension(parcel);
    }

    public OnlineStatusExtension[] createArray(int size) {
        return new OnlineStatusExtension[size];
    }
}
