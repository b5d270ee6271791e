/*
 * Android calls this creator through Contact.CREATOR to rebuild Contact objects and arrays from a
 * Parcel.
 */
package com.kwai.sogame.subbus.relation.localcontact;

import android.os.Parcel;
import android.os.Parcelable;

final class ContactCreator implements Parcelable.Creator<Contact> {

    @Override
    public Contact createFromParcel(Parcel source) {
        return fromParcel(source);
    }

    @Override
    public Contact[] newArray(int size) {
        return newContactArray(size);
    }

    public Contact fromParcel(Parcel source) {
        return new Contact(source);
    }

    /**
     * Returns an array of the requested size whose slots are all null.
     */
    public Contact[] newContactArray(int size) {
        return new Contact[size];
    }
}
