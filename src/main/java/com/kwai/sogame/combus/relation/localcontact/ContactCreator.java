/*
 * Parcel factory behind Contact.CREATOR that delegates to Contact's Parcel constructor and
 * allocates typed arrays.
 */
package com.kwai.sogame.combus.relation.localcontact;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactCreator implements Parcelable.Creator {
    @Override
    public Contact createFromParcel(Parcel in) {
        return new Contact(in);
    }

    @Override
    public Contact[] newArray(int size) {
        return new Contact[size];
    }
}
