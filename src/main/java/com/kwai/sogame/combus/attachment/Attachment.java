/*
 * Describes one media file, local or remote, with its size, dimensions, duration and extras. It is
 * Gson-mapped by the @SerializedName keys and passed between components as a Parcelable. Identity
 * comes from the local path when one exists and from the URL otherwise.
 */
package com.kwai.sogame.combus.attachment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.concurrent.atomic.AtomicInteger;

public final class Attachment implements Parcelable {

    private static AtomicInteger sIdGenerator = new AtomicInteger(0);
    /**
     * The id is drawn from a process-wide counter when the object is built and is never parcelled,
     * so an unparcelled copy gets a fresh id.
     */
    public final int uniqueId = sIdGenerator.getAndIncrement();

    @SerializedName("md5")
    public String md5 = "";

    @SerializedName("mimeType")
    public String mimeType;

    @SerializedName("url")
    public String url;

    @SerializedName("thumbnailUrl")
    public String thumbnailUrl;

    @SerializedName("thumbnailFilePath")
    public String thumbnailFilePath;

    @SerializedName("fileSize")
    public long fileSize;

    @SerializedName("filePath")
    public String filePath;

    @SerializedName("width")
    public int width;

    @SerializedName("height")
    public int height;

    @SerializedName("durationInMS")
    public int durationInMs;

    @SerializedName("extra")
    public String extra;

    public Attachment() {

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, with md5 after
     * durationInMs and extra last, so any change must be made to both methods.
     */
    protected Attachment(Parcel in) {
        mimeType = in.readString();
        url = in.readString();
        thumbnailUrl = in.readString();
        thumbnailFilePath = in.readString();
        fileSize = in.readLong();
        filePath = in.readString();
        width = in.readInt();
        height = in.readInt();
        durationInMs = in.readInt();
        md5 = in.readString();
        extra = in.readString();
    }

    public static final Creator<Attachment> CREATOR = new AttachmentCreator();

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        Attachment other = (Attachment) obj;
        // A non-empty local path on either side decides equality. The URL is compared only when
        // both filePaths are null or empty.
        if (!TextUtils.isEmpty(filePath) || !TextUtils.isEmpty(other.filePath)) {
            return TextUtils.equals(filePath, other.filePath);
        }
        return url == null ? other.url == null : url.equals(other.url);
    }

    @Override
    public int hashCode() {
        // This hash follows equals: a non-empty filePath is hashed, otherwise the url, so two
        // objects with empty paths and the url "a" hash alike.
        if (!TextUtils.isEmpty(filePath)) {
            return filePath == null ? 0 : filePath.hashCode();
        }
        return url == null ? 0 : url.hashCode();
    }

    /**
     * True when a file exists locally but has no remote URL yet, for example filePath "/x.jpg"
     * with url null.
     */
    public boolean isLocalOnly() {
        return TextUtils.isEmpty(url) && !TextUtils.isEmpty(filePath);
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeString(url);
        dest.writeString(thumbnailUrl);
        dest.writeString(thumbnailFilePath);
        dest.writeLong(fileSize);
        dest.writeString(filePath);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(durationInMs);
        dest.writeString(md5);
        dest.writeString(extra);
    }
}
