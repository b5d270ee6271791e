/*
 * Share request that travels both as Gson JSON and as an Android Parcel. Each constructor picks a
 * shareStyle: 0 with only a platform, 1 with a WebInfo, and 2 with a PicInfo, leaving the other
 * payload null. writeToParcel and the Parcel constructor must keep the same field order, and
 * CREATOR rebuilds instances through ShareInfoCreator.
 */
package com.kwai.sogame.subbus.playstation.event;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.myshare.base.data.PicInfo;
import com.kwai.chat.components.myshare.base.data.WebInfo;

public class GetShareInfoEvent implements Parcelable {

    @SerializedName("platform")
    public int platform;

    @SerializedName("shareStyle")
    public int shareStyle = 0;

    @SerializedName("webInfo")
    public WebInfo webInfo;

    @SerializedName("picInfo")
    public PicInfo picInfo;

    public GetShareInfoEvent(int platform) {
        this.platform = platform;
    }

    public GetShareInfoEvent(int platform, WebInfo webInfo) {
        this.shareStyle = 1;
        this.platform = platform;
        this.webInfo = webInfo;
    }

    public GetShareInfoEvent(int platform, PicInfo picInfo) {
        this.shareStyle = 2;
        this.platform = platform;
        this.picInfo = picInfo;
    }

    /**
     * Reads in writeToParcel's order: platform, shareStyle, webInfo, picInfo. Each cast requires
     * the stored object to be of the matching type.
     */
    protected GetShareInfoEvent(Parcel in) {
        platform = in.readInt();
        shareStyle = in.readInt();
        webInfo = (WebInfo) in.readSerializable();
        picInfo = (PicInfo) in.readSerializable();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(platform);
        dest.writeInt(shareStyle);
        // Both payloads are written every time, including the one left null by the chosen
        // constructor.
        dest.writeSerializable(webInfo);
        dest.writeSerializable(picInfo);
    }

    public static final Parcelable.Creator<GetShareInfoEvent> CREATOR = new ShareInfoCreator();
}
