/*
 * Carries a pushed app event made up of a type code, a game id, an image and an item id and name.
 * PUSH_TYPE_GLORY and isTypeGlory let receivers test the type.
 */
package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * 龙珠推送给龙珠业务
 */
public class PSGameAppPushEvent {

    public static final int PUSH_TYPE_GLORY = 1;

    @SerializedName("type")
    private int type;

    @SerializedName("gameId")
    private String gameId;

    @SerializedName("image")
    private String image;

    /**
     * Held as itemId in Java but serialized under achievementId.
     */
    @SerializedName("achievementId")
    private String itemId;

    /**
     * Held as name but serialized under gloryName.
     */
    @SerializedName("gloryName")
    private String name;

    /**
     * The argument order is type, itemId, name, image, gameId, which differs from the field order.
     */
    public PSGameAppPushEvent(int type, String itemId, String name, String image, String gameId) {
        this.type = type;
        this.itemId = itemId;
        this.name = name;
        this.image = image;
        this.gameId = gameId;
    }

    public int getType() {
        return type;
    }

    public String getGameId() {
        return gameId;
    }

    public String getImage() {
        return image;
    }

    public String getItemId() {
        return itemId;
    }

    public String getName() {
        return name;
    }

    /**
     * Compares against the constant, so isTypeGlory(1) returns true and isTypeGlory(2) returns
     * false.
     */
    public static boolean isTypeGlory(int type) {
        return PUSH_TYPE_GLORY == type;
    }

}
