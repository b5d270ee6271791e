/*
 * Pairs a LocalMediaItem with an int sequence that every public constructor sets to -1. Items
 * travel as Parcelables: writeToParcel writes the media item and then the sequence, and the
 * protected Parcel constructor reads them back in the same order. CREATOR hands reconstruction to
 * SequenceLocalMediaItemCreator. Equality looks only at the wrapped media item, so two wrappers
 * with different sequences compare equal.
 */
package com.kwai.sogame.subbus.feed.publish.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.appbiz.media.LocalMediaItem;

import java.util.ArrayList;
import java.util.List;

public class SequenceLocalMediaItem implements Parcelable {

    public LocalMediaItem mediaItem;

    public int sequence;

    public SequenceLocalMediaItem() {
        this.mediaItem = new LocalMediaItem();
        this.sequence = -1;
    }

    public SequenceLocalMediaItem(String path) {
        this.mediaItem = new LocalMediaItem(path);
        this.sequence = -1;
    }

    public SequenceLocalMediaItem(LocalMediaItem item) {
        this.mediaItem = item;
        this.sequence = -1;
    }

    /**
     * Returns null for a null list. Otherwise it wraps each item in input order, with sequence -1.
     */
    public static ArrayList<SequenceLocalMediaItem> fromMediaList(List<LocalMediaItem> datums) {
        if (datums == null) {
            return null;
        }
        ArrayList<SequenceLocalMediaItem> result = new ArrayList<>(datums.size());
        for (int i = 0; i < datums.size(); i++) {
            result.add(new SequenceLocalMediaItem(datums.get(i)));
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // A wrapper with a null mediaItem is unequal to everything, itself included.
        if (mediaItem == null) {
            return false;
        }

        if (obj instanceof SequenceLocalMediaItem) {
            SequenceLocalMediaItem item = (SequenceLocalMediaItem) obj;
            return mediaItem.equals(item.mediaItem);
        }

        return false;
    }

    protected SequenceLocalMediaItem(Parcel in) {
        // Must stay in the same field order as writeToParcel.
        this.mediaItem = in.readParcelable(LocalMediaItem.class.getClassLoader());
        this.sequence = in.readInt();
    }

    public static final Creator<SequenceLocalMediaItem> CREATOR = new SequenceLocalMediaItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.mediaItem, flags);
        dest.writeInt(this.sequence);
    }
}
