package com.kwai.sogame.subbus.playstation.event;

import com.google.gson.annotations.SerializedName;

/**
 * A glory (achievement) the user has just won, shown as a toast in the running game and handed to
 * the game as JSON. Type 1 is the pop-up kind that the glory push posts.
 */
public class AchieveGloryEvent {

    public static final int TYPE_POPUP = 1;

    @SerializedName("type")
    private int type;
    @SerializedName("gameId")
    private String gameId;
    @SerializedName("name")
    private String name;
    @SerializedName("icon")
    private String icon;
    @SerializedName("desc")
    private String desc;

    public AchieveGloryEvent(int type, String gameId, String name, String icon, String desc) {
        this.type = type;
        this.gameId = gameId;
        this.name = name;
        this.icon = icon;
        this.desc = desc;
    }

    public static boolean isValidType(int type) {
        return type == TYPE_POPUP;
    }

    public static boolean isSupportedType(int type) {
        return isValidType(type);
    }

    public int getType() {
        return type;
    }

    public String getGameId() {
        return gameId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }
}
