/*
 * Groups LocalMediaItem entries into one album: either a flagged all-images or all-videos
 * collection, or a folder whose identity is the directory of its first item. Equality and hashing
 * follow that identity, so two all-images buckets count as the same whatever they hold. The
 * display name comes from a string resource for flagged buckets and otherwise from the first
 * item's bucketName. Instances cross components through Parcel, written and read in a fixed order
 * and rebuilt by LocalMediaBucketItemCreator.
 */
package com.kwai.chat.components.appbiz.media;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.chat.components.appbiz.R;
import com.kwai.chat.components.clogic.base.AppContext;

import java.util.ArrayList;

public class LocalMediaBucketItem implements Parcelable {

    /**
     * Flags for the aggregate buckets; when set they override path-based identity in equals,
     * hashCode and getDisplayName.
     */
    private boolean allImages;
    private boolean allVideos;

    /**
     * 当前bucket中的Item。
     */
    private ArrayList<LocalMediaItem> items;

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void addItem(LocalMediaItem item) {
        if(item != null) {
            if(items == null) {
                items = new ArrayList<>();
            }
            // Duplicates are rejected through LocalMediaItem.equals, with a linear scan on every
            // insert.
            if(!items.contains(item)) {
                items.add(item);
            }
        }
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here and its
     * duplicates are not filtered.
     */
    public void setItems(ArrayList<LocalMediaItem> items) {
        this.items = items;
    }

    public void setAllImages(boolean allImages) {
        this.allImages = allImages;
    }

    public void setAllVideos(boolean allVideos) {
        this.allVideos = allVideos;
    }

    public ArrayList<LocalMediaItem> getItems() {
        return items;
    }

    public LocalMediaItem getItem(int position) {
        if(items != null && position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    public String getBucketPath() {
        if(getItemCount() > 0) {
            // Cuts the first item's path at its last slash, e.g. /sdcard/DCIM/Camera/a.jpg gives
            // /sdcard/DCIM/Camera; other items are not consulted.
            return getItem(0).path.substring(0, getItem(0).path.lastIndexOf("/"));
        }
        return "";
    }

    @Override
    public boolean equals(Object o) {
        if(this == o)
            return true;
        if(o == null) {
            return false;
        }
        if(getClass() != o.getClass()) {
            return false;
        }
        LocalMediaBucketItem item = (LocalMediaBucketItem) o;
        // Two aggregate buckets of the same kind are equal regardless of contents; a mismatched
        // flag ends the comparison as unequal.
        if(allImages && item.allImages) {
            return true;
        }
        if(allImages != item.allImages) {
            return false;
        }
        if(allVideos && item.allVideos) {
            return true;
        }
        if(allVideos != item.allVideos) {
            return false;
        }
        // Plain buckets match on folder path; if either one is empty they are unequal, even to
        // another empty bucket.
        if(item.getItemCount() > 0 && getItemCount() > 0) {
            return item.getBucketPath().equals(getBucketPath());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Fixed values keep hashCode consistent with the flag cases of equals; plain buckets hash
        // their folder path.
        if(allImages) {
            return 11111;
        }
        if(allVideos) {
            return 22222;
        }
        String path = getBucketPath();
        return path != null ? path.hashCode() : 0;
    }

    public String getFirstItemPath() {
        if(getItemCount() > 0) {
            return getItem(0).path;
        }
        return "";
    }

    public String getDisplayName() {
        if(allImages) {
            return AppContext.getContext().getString(R.string.all_images);
        }
        if(allVideos) {
            return AppContext.getContext().getString(R.string.all_videos);
        }
        if(getItemCount() > 0) {
            LocalMediaItem item = getItem(0);
            if(item != null) {
                return item.bucketName;
            }
        }
        return "";
    }

    public LocalMediaBucketItem() {

    }

    LocalMediaBucketItem(Parcel source) {
        readFromParcel(source);
    }

    public static final Parcelable.Creator<LocalMediaBucketItem> CREATOR = new LocalMediaBucketItemCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Field order must match readFromParcel exactly; each boolean is written as an int where 1
        // means true.
        parcel.writeInt(this.allImages==true?1:0);
        parcel.writeInt(this.allVideos==true?1:0);
        parcel.writeTypedList(this.items);
    }

    private void readFromParcel(Parcel source) {
        this.allImages = source.readInt() == 1;
        this.allVideos = source.readInt() == 1;
        this.items = source.createTypedArrayList(LocalMediaItem.CREATOR);
    }
}
