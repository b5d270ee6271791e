/*
 * Reads one image's URL, pixel size, file size and a time value from the data object of a
 * successful response.
 */
package app.core;

import org.json.JSONObject;

public class ImageResponse extends BaseResponse {

    private String imageUrl;
    private int width;
    private int height;
    private int fileSize;
    private double duration;

    public ImageResponse(String resp) {
        super(resp);
        if (this.isSuccess()) {
            JSONObject data = root.optJSONObject("data");
            if (data != null) {
                imageUrl = data.optString("img");
                width = data.optInt("width");
                height = data.optInt("height");
                fileSize = data.optInt("filesize");
                // Missing keys leave img as an empty string and the ints at 0, but optDouble gives
                // NaN for a missing time, so comparisons on duration should allow for NaN.
                duration = data.optDouble("time");
            }
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFileSize() {
        return fileSize;
    }

    public double getDuration() {
        return duration;
    }

}
