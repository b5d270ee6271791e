/*
 * Parcelable creator that rebuilds MyAccountEvent objects through their Parcel constructor and
 * allocates typed arrays. The class and its constructor are package-private, so only this package
 * can create it.
 */
package com.kwai.sogame.combus.event;

import android.os.Parcel;
import android.os.Parcelable;

final class MyAccountEventCreator implements Parcelable.Creator {
    MyAccountEventCreator() {
    }

    @Override
    public com.kwai.sogame.combus.event.MyAccountEvent createFromParcel(Parcel source) {
        return this.newAccountEvent(source);
    }

    @Override
    public com.kwai.sogame.combus.event.MyAccountEvent[] newArray(int size) {
        // Returns an array of the given size whose slots are all null.
        return this.newAccountEventArray(size);
    }

    public MyAccountEvent newAccountEvent(Parcel source) {
        return new MyAccountEvent(source);
    }

    public MyAccountEvent[] newAccountEventArray(int size) {
        return new MyAccountEvent[size];
    }
}
