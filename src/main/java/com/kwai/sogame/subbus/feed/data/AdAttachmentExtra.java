package com.kwai.sogame.subbus.feed.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Advertiser details of an ad feed, carried as JSON in Attachment.extra. nativeAd holds the loaded
 * ad object once FeedAdView has it; it is neither serialized nor parceled.
 */
public class AdAttachmentExtra implements Parcelable {
    public String adInfoJson;
    public String advertiserName;
    public String advertiserHeadUrl;
    public int advertiserGender;
    public transient Object nativeAd;

    public AdAttachmentExtra() {
    }

    /**
     * Read order mirrors writeToParcel.
     */
    protected AdAttachmentExtra(Parcel in) {
        adInfoJson = in.readString();
        advertiserName = in.readString();
        advertiserHeadUrl = in.readString();
        advertiserGender = in.readInt();
    }

    public static final Creator<AdAttachmentExtra> CREATOR = new AdAttachmentExtraCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adInfoJson);
        dest.writeString(advertiserName);
        dest.writeString(advertiserHeadUrl);
        dest.writeInt(advertiserGender);
    }
}
