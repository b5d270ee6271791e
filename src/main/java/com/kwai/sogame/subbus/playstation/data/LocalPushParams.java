/*
 * Describes a local push by id, with a leftTime in an unstated unit, a title, content and an icon
 * URL. The one-argument constructor fills only the id, so leftTime stays 0 and the text fields
 * stay null. The five-argument form fills every field.
 */
package com.kwai.sogame.subbus.playstation.data;

import com.google.gson.annotations.SerializedName;

public class LocalPushParams {
    @SerializedName("id")
    private String id;
    @SerializedName("leftTime")
    private int leftTime;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("iconUrl")
    private String iconUrl;

    public LocalPushParams(String id) {
        this.id = id;
    }

    public LocalPushParams(String id, int leftTime, String title, String content, String iconUrl) {
        this.id = id;
        this.leftTime = leftTime;
        this.title = title;
        this.content = content;
        this.iconUrl = iconUrl;
    }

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
