/*
 * Describes one game's exposure on a page for Gson, which maps each annotated field to a
 * snake_case JSON key. The count starts at 1 when the item is built and is read or replaced
 * through its accessors.
 */
package com.kwai.sogame.subbus.game;

import com.google.gson.annotations.SerializedName;

class ExposureItem {
    @SerializedName("game_name")
    public String gameName;
    @SerializedName("game_icon")
    public String gameIcon;
    @SerializedName("tag_icon")
    public String tagIcon;
    @SerializedName("page")
    public int page;
    @SerializedName("position")
    public int position;
    @SerializedName("count")
    public int count;

    final GameExposureManager owner;

    /**
     * The argument order is position then page, which is the reverse of the field order.
     */
    public ExposureItem(GameExposureManager owner, String gameName, String gameIcon,
                        String tagIcon, int position, int page) {
        this.owner = owner;
        this.gameName = gameName;
        this.gameIcon = gameIcon;
        this.tagIcon = tagIcon;
        this.page = page;
        this.position = position;
        // A newly built item stands for a single exposure until a caller changes it with setCount.
        count = 1;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
