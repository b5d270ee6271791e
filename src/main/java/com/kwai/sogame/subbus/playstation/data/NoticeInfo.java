/*
 * Read-only notice record that Gson fills from the JSON keys id, title, leftTime, content and
 * iconUrl. The fields are private and there are no setters or constructor, so values arrive only
 * through deserialization.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class NoticeInfo {

    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("leftTime")
    private int leftTime;
    @SerializedName("content")
    private String content;
    @SerializedName("iconUrl")
    private String iconUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getLeftTime() {
        return leftTime;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
