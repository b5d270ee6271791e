/*
 * Describes one group of games: its name, display flags, show type, default selection and the ids
 * of the games it holds. It can be filled from JSON through Gson, whose SerializedName keys match
 * the field names. It can also be filled from an ImGameHall.GameGroup message via parsePb, which
 * overwrites the fields of this instance and returns it. parsePb returns null when given no
 * argument or an argument of another type, and parsePbArray always returns null.
 */
package com.kwai.sogame.subbus.game.data;

import com.google.gson.annotations.SerializedName;
import com.kuaishou.im.game.nano.ImGameHall;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Project : SOGame
 * Description :  协议里面的GameGroup
 *
 */
public class GameGroup implements IPBParse<GameGroup> {

    @SerializedName("groupName")
    private String groupName;
    //是否全部展示
    @SerializedName("showAll")
    private boolean showAll;
    //是否需要展示在线时间
    @SerializedName("showOnlineTime")
    private boolean showOnlineTime;
    //是否需要展示图片角标
    @SerializedName("showImageTag")
    private boolean showImageTag;
    //是否填充随机游戏
    @SerializedName("fillRandomGame")
    private boolean fillRandomGame;
    @SerializedName("showType")
    private int showType;
    @SerializedName("games")
    private List<String> games;
    @SerializedName("defaultSelected")
    private boolean defaultSelected;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public boolean isShowOnlineTime() {
        return showOnlineTime;
    }

    public void setShowOnlineTime(boolean showOnlineTime) {
        this.showOnlineTime = showOnlineTime;
    }

    public boolean isShowImageTag() {
        return showImageTag;
    }

    public void setShowImageTag(boolean showImageTag) {
        this.showImageTag = showImageTag;
    }


    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getShowType() {
        return showType;
    }

    public void setFillRandomGame(boolean fillRandomGame) {
        this.fillRandomGame = fillRandomGame;
    }

    public boolean isFillRandomGame() {
        return fillRandomGame;
    }

    public List<String> getGames() {
        return games;
    }

    public void setGames(List<String> games) {
        this.games = games;
    }

    public boolean isDefaultSelected() { return defaultSelected; }



    @Override
    public GameGroup parsePb(Object... object) {
        if (object == null || object.length <= 0) {
            return null;
        }
        if (object[0] instanceof ImGameHall.GameGroup) {
            ImGameHall.GameGroup pbGroup = (ImGameHall.GameGroup) object[0];
            groupName = pbGroup.groupName;
            showAll = pbGroup.showAll;
            showOnlineTime = pbGroup.showOnlineTime;
            showImageTag = pbGroup.showImageTag;
            fillRandomGame = pbGroup.fillRandomGame;
            showType = pbGroup.showType;
            defaultSelected = pbGroup.defaultSelected;
            // Ids are copied only when present, so a message with no ids leaves any list set
            // earlier on this instance in place. For example, calling setGames and then parsePb
            // with an empty gameId array keeps the list that was set.
            if (pbGroup.gameId != null && pbGroup.gameId.length > 0) {
                games = new ArrayList<>();
                // Ids are copied into a new ArrayList, so later changes to games do not touch the
                // message array.
                Collections.addAll(games, pbGroup.gameId);
            }
        } else {
            return null;
        }
        return this;
    }

    @Override
    public ArrayList<GameGroup> parsePbArray(Object... object) {
        return null;
    }
}
