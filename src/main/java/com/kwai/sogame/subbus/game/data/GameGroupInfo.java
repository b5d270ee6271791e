/*
 * Describes one group of games on the hall screen: its name, display flags, show type and the ids
 * of the games it lists. Gson fills it from JSON by the serialized names, and parseGroup fills it
 * from an ImGameHall.GameGroup protobuf. parsePb delegates to parseGroup, while parsePbArray
 * always returns null. parseGroup mutates this object and returns it, so callers create a fresh
 * instance for each group.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GameGroupInfo implements PbParser {

    @SerializedName("groupName")
    private String groupName;
    @SerializedName("showAll")
    private boolean showAll;
    @SerializedName("showOnlineTime")
    private boolean showOnlineTime; // 是否显示“最近在线时间”
    @SerializedName("showImageTag")
    private boolean showImageTag; // 是否显示游戏标签
    @SerializedName("fillRandomGame")
    private boolean fillRandomGame; // 是否用随机游戏填充
    @SerializedName("showType")
    private int showType;
    @SerializedName("defaultSelected")
    private boolean defaultSelected; // 是否默认选中
    @SerializedName("games")
    private List<String> gameIds;

    public String getGroupName() {
        return groupName;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public boolean isShowOnlineTime() {
        return showOnlineTime;
    }

    public boolean isShowImageTag() {
        return showImageTag;
    }

    public int getShowType() {
        return showType;
    }

    public boolean isFillRandomGame() {
        return fillRandomGame;
    }

    public List<String> getGameIds() {
        return gameIds;
    }

    public boolean isDefaultSelected() {
        return defaultSelected;
    }

    @Override
    public GameGroupInfo parsePb(Object... data) {
        return parseGroup(data);
    }

    @Override
    public ArrayList<GameGroupInfo> parsePbArray(Object... data) {
        return null;
    }

    /**
     * Reads only data[0]. It returns null, leaving the fields untouched, when data is null or
     * empty or when data[0] is not a GameGroup.
     */
    public GameGroupInfo parseGroup(Object... data) {
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameHall.GameGroup) {
            ImGameHall.GameGroup pb = (ImGameHall.GameGroup) data[0];
            this.groupName = pb.groupName;
            this.showAll = pb.showAll;
            this.showOnlineTime = pb.showOnlineTime;
            this.showImageTag = pb.showImageTag;
            this.fillRandomGame = pb.fillRandomGame;
            this.showType = pb.showType;
            this.defaultSelected = pb.defaultSelected;
            // gameIds stays null rather than empty when the protobuf has no ids, so callers of
            // getGameIds must check for null.
            if (pb.gameId != null && pb.gameId.length > 0) {
                this.gameIds = new ArrayList<>();
                Collections.addAll(gameIds, pb.gameId);
            }

            return this;
        }
        return null;
    }

}
