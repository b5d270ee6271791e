/*
 * Describes one media attachment of a chat message, such as an image or audio file. It can pass
 * through Gson under the names in its annotations and through an Android Parcel. Two attachments
 * count as the same file when their local paths match; if this attachment has no local path, they
 * are compared by url instead. hashCode makes the same choice between path and url.
 */
package com.kwai.sogame.subbus.chat.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 消息的附加内容，比如图片、音频等多媒体文件
 */
public final class Attachment implements Parcelable {
    /**
     * 图片、音频、视频的type
     */
    @SerializedName("mimeType")
    public String mimeType;

    /**
     * 图片的url
     */
    @SerializedName("url")
    public String url;

    /**
     * 图片、音频、视频的大小
     */
    @SerializedName("fileSize")
    public long fileSize;

    /**
     * 本地保存路径
     */
    @SerializedName("filePath")
    public String filePath;

    /**
     * 图片的宽度
     */
    @SerializedName("width")
    public int width;

    /**
     * 图片的高度
     */
    @SerializedName("height")
    public int height;

    /**
     * 音频、视频的时长，单位毫秒
     */
    @SerializedName("durationInMS")
    public int durationMs;

    /**
     * 预留字段
     */
    @SerializedName("extra")
    public String extra;

    /**
     * 文件md5
     */
    @SerializedName("md5")
    public String md5 = "";


    public Attachment() {

    }

    Attachment(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Attachment that = (Attachment) o;
        // When a local path is set, it alone decides: two attachments whose paths are both
        // "/a.jpg" are equal even if one url is null and the other is not.
        if (!TextUtils.isEmpty(filePath)) {
            return filePath.equals(that.filePath);
        }

        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        if (!TextUtils.isEmpty(filePath)) {
            return filePath != null ? filePath.hashCode() : 0;
        }
        return url != null ? url.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // readFromParcel reads the fields in exactly this order and with the same types. Changing
        // one side without the other shifts every later value.
        dest.writeString(mimeType);
        dest.writeString(url);
        dest.writeLong(fileSize);
        dest.writeString(filePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(durationMs);
        dest.writeString(md5);
    }

    private void readFromParcel(Parcel in) {
        mimeType = in.readString();
        url = in.readString();
        fileSize = in.readLong();
        filePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        durationMs = in.readInt();
        md5 = in.readString();
    }

    /**
     * 是否是只有本地文件、没有url的附件
     */
    public boolean isLocalFile() {
        return TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath);
    }

    public static final Parcelable.Creator<Attachment> CREATOR = new AttachmentCreator();
}
