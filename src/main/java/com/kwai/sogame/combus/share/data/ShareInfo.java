/*
 * Holds a game share card's four strings, filled from the protobuf message or read back from a
 * Parcel so the card can be passed between Android components.
 */
package com.kwai.sogame.combus.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.kuaishou.im.game.nano.ImGameShare;

/**
 * The share card of a game share push: the share key the feedback reports, the picture and the
 * two button titles.
 */
public class ShareInfo implements Parcelable {

    public String key;
    public String picUrl;
    public String shareButtonTitle;
    public String cancelButtonTitle;

    public static final Creator<ShareInfo> CREATOR = new ShareInfoCreator();

    /**
     * A null message leaves all four fields null; writeToParcel still works then because
     * Parcel.writeString accepts null.
     */
    public ShareInfo(ImGameShare.ShareInfo pb) {
        if (pb != null) {
            key = pb.shareKey;
            picUrl = pb.image;
            shareButtonTitle = pb.shareButtonTitle;
            cancelButtonTitle = pb.cancelButtonTitle;
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other would swap values between fields.
     */
    ShareInfo(Parcel in) {
        key = in.readString();
        picUrl = in.readString();
        shareButtonTitle = in.readString();
        cancelButtonTitle = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(picUrl);
        dest.writeString(shareButtonTitle);
        dest.writeString(cancelButtonTitle);
    }
}
