/*
 * Converts ImGameTopRank rank-title messages into plain title objects carrying id, name, icon,
 * in-use flag, game id and a type tag. fromPbArray runs each array element through fromPb and then
 * sets the caller's type on every result it keeps.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;

import java.util.ArrayList;
import java.util.List;

public class GameUserTitleData {

    public long id;
    public String name;
    public String icon;
    public boolean inUse;
    public String gameId;
    public int type;

    public GameUserTitleData(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public GameUserTitleData(long id, String name, String icon, boolean inUse, String gameId) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.inUse = inUse;
        this.gameId = gameId;
        // The full constructor starts every title at type 0; fromPbArray overwrites it afterwards.
        this.type = 0;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static GameUserTitleData fromPb(ImGameTopRank.UserRankTitle userRankTitle) {
        if (userRankTitle == null) {
            return null;
        }
        return new GameUserTitleData(userRankTitle.id, userRankTitle.name,
                userRankTitle.icon, userRankTitle.inUse, userRankTitle.gameId);
    }

    public static List<GameUserTitleData> fromPbArray(ImGameTopRank.UserRankTitle[] pbs, int type) {
        // Null or empty input gives null, not an empty list, so callers must null-check the
        // result.
        if (pbs == null || pbs.length == 0) {
            return null;
        }
        List<GameUserTitleData> list = new ArrayList<>(pbs.length);
        for (int i = 0; i < pbs.length; i++) {
            GameUserTitleData data = fromPb(pbs[i]);
            // Null elements are skipped, so the list can be shorter than the array: three elements
            // with one null give a list of two.
            if (data != null) {
                data.setType(type);
                list.add(data);
            }
        }
        return list;
    }

}
