package com.kwai.chat.components.appbiz.media;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * One picture or video of the phone's media store. Two items are the same when their paths are.
 */
public class LocalMediaItem implements Parcelable {

    public String path;
    public String mimeType;
    public long size;
    public int width;
    public int height;
    public long dateAdded;
    public long dateModified;
    public String bucketId;
    public String bucketName;
    /** Length of a video in milliseconds; 0 for a picture. */
    public int duration;

    public LocalMediaItem() {
    }

    public LocalMediaItem(String path) {
        this.path = path;
    }

    protected LocalMediaItem(Parcel in) {
        path = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        bucketId = in.readString();
        bucketName = in.readString();
        duration = in.readInt();
    }

    public boolean isVideo() {
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        dest.writeString(bucketId);
        dest.writeString(bucketName);
        dest.writeInt(duration);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LocalMediaItem)) {
            return false;
        }
        return TextUtils.equals(path, ((LocalMediaItem) o).path);
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }

    public static final Creator<LocalMediaItem> CREATOR = new Creator<LocalMediaItem>() {
        @Override
        public LocalMediaItem createFromParcel(Parcel in) {
            return new LocalMediaItem(in);
        }

        @Override
        public LocalMediaItem[] newArray(int size) {
            return new LocalMediaItem[size];
        }
    };
}
