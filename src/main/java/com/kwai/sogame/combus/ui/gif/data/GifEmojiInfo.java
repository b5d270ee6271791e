/*
 * Holds one GIF emoji as a collect entity plus two parsed URL-and-size records: a primary one, and
 * a secondary one filled from the thumb data. An instance is built in one of three ways: from a
 * stored entity, whose origin and thumb JSON strings are read back into the records; from a search
 * response; or from a hot response, whose image sizes are copied in. Getters fall back to an empty
 * string or -1 when a record is absent. The WebP, width and height setters create the primary
 * record on first use, so it can be filled one field at a time in any order.
 */
package com.kwai.sogame.combus.ui.gif.data;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.kwai.chat.components.mygson.GsonUtils;
import com.kwai.chat.response.HotResponse;
import com.kwai.chat.response.ImageSize;
import com.kwai.chat.response.SearchResponse;
import com.kwai.sogame.combus.ui.gif.entity.GifCollectEntity;

import java.io.Serializable;

public class GifEmojiInfo extends GifCollectEntity {
    /**
     * Taken from the entity's unique URL in the copying constructor.
     */
    private String thumbUrl;
    private GifInfo gifInfo;
    private GifInfo secondaryGifInfo;
    private int status;

    public GifEmojiInfo() {

    }

    /**
     * Copies the stored columns through a ContentValues round trip, then rebuilds both records
     * from the origin and thumb JSON. A null entity leaves every field unset, so all getters
     * return their fallbacks.
     */
    public GifEmojiInfo(GifCollectEntity collectEntity) {
        if (collectEntity != null) {
            fromContentValues(collectEntity.toContentValues());
            setThumbUrl(collectEntity.getUniqueUrl());
            // Gson returns null for a null JSON string, so a stored row without origin or thumb
            // leaves that record null rather than failing.
            gifInfo = new Gson().fromJson(origin, GifInfo.class);
            secondaryGifInfo = new Gson().fromJson(thumb, GifInfo.class);
        }
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setGifInfo(GifInfo gifInfo) {
        this.gifInfo = gifInfo;
    }

    public void setSecondaryGifInfo(GifInfo secondaryGifInfo) {
        this.secondaryGifInfo = secondaryGifInfo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setWebpUrl(String url) {
        if (gifInfo == null) {
            gifInfo = new GifInfo();
        }
        gifInfo.setUrlWebp(url);
    }

    /**
     * -1 from the size getters marks a missing record, while a record that has no size set reports
     * 0.
     */
    public String getWebpUrl() {
        return gifInfo != null ? gifInfo.getUrlWebp() : "";
    }

    public int getGifWidth() {
        return gifInfo != null ? gifInfo.getWidth() : -1;
    }

    public void setGifWidth(int width) {
        if (gifInfo == null) {
            gifInfo = new GifInfo();
        }
        gifInfo.setWidth(width);
    }

    public int getGifHeight() {
        return gifInfo != null ? gifInfo.getHeight() : -1;
    }

    public void setGifHeight(int height) {
        if (gifInfo == null) {
            gifInfo = new GifInfo();
        }
        gifInfo.setHeight(height);
    }

    public String getSecondaryWebpUrl() {
        return secondaryGifInfo != null ? secondaryGifInfo.getUrlWebp() : "";
    }

    public int getSecondaryWidth() {
        return secondaryGifInfo != null ? secondaryGifInfo.getWidth() : -1;
    }

    public int getSecondaryHeight() {
        return secondaryGifInfo != null ? secondaryGifInfo.getHeight() : -1;
    }

    /**
     * Replaces both records but leaves the unique URL, origin, thumb and target type as they were.
     */
    public void applySearchGifInfo(SearchResponse.SearchItem searchItem) {
        gifInfo = new GifInfo();
        gifInfo.parseShineGif(searchItem.getOrigin());
        secondaryGifInfo = new GifInfo();
        secondaryGifInfo.parseShineGif(searchItem.getThumb());
    }

    /**
     * Fills the records and the stored fields too. The WebP URL becomes the unique key, both
     * records are saved as JSON so the copying constructor can rebuild them, and target type 2
     * tags the row as a hot GIF.
     */
    public void applyHotGifInfo(HotResponse.HotItem hotItem) {
        gifInfo = new GifInfo();
        gifInfo.parseShineGif(hotItem.getOrigin());
        setUniqueUrl(gifInfo.getUrlWebp());
        setOrigin(new Gson().toJson(gifInfo));
        secondaryGifInfo = new GifInfo();
        secondaryGifInfo.parseShineGif(hotItem.getThumb());
        setThumb(new Gson().toJson(secondaryGifInfo));
        setTargetType(2);
    }

    /**
     * Pairs a thumbnail URL with its text. toJson turns any serialization exception into an empty
     * string, so "" means it failed.
     */
    public static class GifThumbInfo {
        @SerializedName("thumbUrl")
        public String thumbUrl = "";
        @SerializedName("text")
        public String text = "";

        public GifThumbInfo(String thumbUrl, String text) {
            this.thumbUrl = thumbUrl;
            this.text = text;
        }

        public String getThumbUrl() {
            return thumbUrl;
        }

        public String getText() {
            return text;
        }

        public String toJson() {
            try {
                return GsonUtils.toJson(this);
            } catch (Exception e) {
                return "";
            }
        }
    }

    /**
     * Serializable record of one rendition, with JSON keys fixed by the SerializedName
     * annotations; it is the shape written to and read from the origin and thumb strings.
     */
    public static class GifInfo implements Serializable {
        @SerializedName("height")
        private int height;
        @SerializedName("urlGif")
        private String urlGif;
        @SerializedName("urlWebp")
        private String urlWebp;
        @SerializedName("width")
        private int width;

        public String getUrlGif() {
            return urlGif;
        }

        public void setUrlGif(String urlGif) {
            this.urlGif = urlGif;
        }

        public String getUrlWebp() {
            return urlWebp;
        }

        public void setUrlWebp(String urlWebp) {
            this.urlWebp = urlWebp;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        /**
         * A null size leaves every field as it was, so a new record keeps null URLs and a width
         * and height of 0.
         */
        public void parseShineGif(ImageSize imageSize) {
            if (imageSize != null) {
                urlGif = imageSize.getGif();
                urlWebp = imageSize.getWebp();
                height = imageSize.getHeight();
                width = imageSize.getWidth();
            }
        }
    }

}
