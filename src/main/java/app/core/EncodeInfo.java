/*
 * Records a video's source path, an encode flag and an encoded output path, serialized with Gson.
 */
package app.core;

import com.google.gson.annotations.SerializedName;

public class EncodeInfo {

    @SerializedName("videoFrom")
    public String videoFrom;
    @SerializedName("isEncode")
    public boolean isEncode;
    /**
     * The JSON key is all lowercase, encodepath. The constructor does not set this field, so it
     * stays null until setEncodePath.
     */
    @SerializedName("encodepath")
    public String encodePath;

    public EncodeInfo(String path,boolean encode){
        this.videoFrom = path;
        this.isEncode = encode;
    }

    public String getVideoFrom() {
        return videoFrom;
    }

    public void setVideoFrom(String videoFrom) {
        this.videoFrom = videoFrom;
    }

    public boolean isEncode() {
        return isEncode;
    }

    public void setEncode(boolean encode) {
        isEncode = encode;
    }

    public String getEncodePath() {
        return encodePath;
    }

    public void setEncodePath(String encodePath) {
        this.encodePath = encodePath;
    }
}
