/*
 * Parses a GameUserRankTitleResponse into three title lists, one each for city, province and
 * country scope, with every title tagged with its scope type through
 * GameUserTitleData.fromPbArray.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.IPBParse;

import java.util.ArrayList;
import java.util.List;

public class GameUserTitleResponseData implements IPBParse<GameUserTitleResponseData> {

    public List<GameUserTitleData> cityTitles;
    public List<GameUserTitleData> provinceTitles;
    public List<GameUserTitleData> globalTitles;

    @Override
    public GameUserTitleResponseData parsePb(Object... params) {
        // Only the first argument is examined; any further arguments are ignored.
        if (params == null || params[0] == null) {
            return null;
        }
        if (params[0] instanceof ImGameTopRank.GameUserRankTitleResponse) {
            ImGameTopRank.GameUserRankTitleResponse response = (ImGameTopRank.GameUserRankTitleResponse) params[0];
            // type: 3 city, 2 province, 1 country
            cityTitles = GameUserTitleData.fromPbArray(response.userTitleCity, 3);
            // Any of the three lists can end up null when its source array is null or empty,
            // because fromPbArray returns null in that case.
            provinceTitles = GameUserTitleData.fromPbArray(response.userTitieProvince, 2);
            globalTitles = GameUserTitleData.fromPbArray(response.userTitleCountry, 1);
            return this;
        } else {
            return null;
        }
    }

    @Override
    public ArrayList<GameUserTitleResponseData> parsePbArray(Object... params) {
        return null;
    }

}
