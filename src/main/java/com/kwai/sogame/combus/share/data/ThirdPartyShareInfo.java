/*
 * Holds third-party share content (image, link, title, text, style and key). It can be filled from
 * a protobuf share message, from a share-info response, from Gson JSON via the serialized names,
 * or from a Parcel. fromPb builds a fresh object from the nested protobuf message. parsePb and
 * fillFromResponse instead overwrite this instance's fields from a
 * GameThirdPartyShareInfoResponse. Parcel reading in the constructor and writing in writeToParcel
 * share one field order, and CREATOR hands Parcel rebuilding to ThirdPartyShareInfoCreator.
 */
package com.kwai.sogame.combus.share.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameShare;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;

public class ThirdPartyShareInfo implements Parcelable, IPBParse<ThirdPartyShareInfo> {

    @SerializedName("image")
    public String image;
    @SerializedName("shareUrl")
    public String shareUrl;// 分享链接
    @SerializedName("title")
    public String title;// 标题内容
    @SerializedName("content")
    public String content;// 分享文字内容
    @SerializedName("shareStyle")
    public int shareStyle;
    @SerializedName("shareKey")
    public String shareKey;

    /**
     * A null message yields an object with null strings and shareStyle 0 rather than a null
     * result.
     */
    public static ThirdPartyShareInfo fromPb(ImGameShare.ThirdPartyShareInfo thirdPartyShareInfo) {
        ThirdPartyShareInfo info = new ThirdPartyShareInfo();
        if (thirdPartyShareInfo != null) {
            info.image = thirdPartyShareInfo.image;
            info.shareUrl = thirdPartyShareInfo.shareUrl;
            info.title = thirdPartyShareInfo.title;
            info.content = thirdPartyShareInfo.content;
            info.shareStyle = thirdPartyShareInfo.shareStyle;
            info.shareKey = thirdPartyShareInfo.shareKey;
        }
        return info;
    }

    public static final Creator<ThirdPartyShareInfo> CREATOR = new ThirdPartyShareInfoCreator();

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every following field.
     */
    protected ThirdPartyShareInfo(Parcel in) {
        image = in.readString();
        shareUrl = in.readString();
        title = in.readString();
        content = in.readString();
        shareStyle = in.readInt();
        shareKey = in.readString();
    }

    public ThirdPartyShareInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(image);
        dest.writeString(shareUrl);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeInt(shareStyle);
        dest.writeString(shareKey);
    }

    @Override
    public ThirdPartyShareInfo parsePb(Object... data) {
        return fillFromResponse(data);
    }

    @Override
    public ArrayList<ThirdPartyShareInfo> parsePbArray(Object... data) {
        return null;
    }

    /**
     * Returns null when data is null or empty, or when its first element is not a
     * GameThirdPartyShareInfoResponse; extra elements are ignored. If the response has no nested
     * info, this object comes back unchanged.
     */
    public ThirdPartyShareInfo fillFromResponse(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        
        if (!(data[0] instanceof ImGameShare.GameThirdPartyShareInfoResponse)) {
            return null;
        }
        
        ImGameShare.GameThirdPartyShareInfoResponse response = (ImGameShare.GameThirdPartyShareInfoResponse) data[0];

        if (response.thirdPartyShareInfo != null) {
            image = response.thirdPartyShareInfo.image;
            shareUrl = response.thirdPartyShareInfo.shareUrl;
            title = response.thirdPartyShareInfo.title;
            content = response.thirdPartyShareInfo.content;
            shareStyle = response.thirdPartyShareInfo.shareStyle;
            shareKey = response.thirdPartyShareInfo.shareKey;
        }
        return this;
    }
}
