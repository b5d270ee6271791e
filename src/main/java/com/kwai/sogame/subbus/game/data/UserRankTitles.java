/*
 * Parses a user rank title response into three public lists, for city, province and country, each
 * built by RankTitle.fromPbList.
 */
package com.kwai.sogame.subbus.game.data;

import com.kuaishou.im.game.nano.ImGameTopRank;
import com.kwai.sogame.combus.data.PbParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户省市国榜单的称号
 */

public class UserRankTitles implements PbParser {

    public List<RankTitle> cityTitles;
    public List<RankTitle> provinceTitles;
    public List<RankTitle> countryTitles;

    @Override
    public Object parsePb(Object[] data) {
        return parseResponse(data);
    }

    public UserRankTitles parseResponse(Object... data) {
        // data[0] is also checked for null here, although the instanceof test alone would already
        // reject null.
        if (data != null && data.length > 0 && data[0] != null) {
            if (data[0] instanceof ImGameTopRank.GameUserRankTitleResponse) {
                ImGameTopRank.GameUserRankTitleResponse response = (ImGameTopRank.GameUserRankTitleResponse) data[0];

                // The second argument tags each list: 3 for city, 2 for province and 1 for
                // country. The province list comes from the field spelled userTitieProvince.
                cityTitles = RankTitle.fromPbList(response.userTitleCity, 3);
                provinceTitles = RankTitle.fromPbList(response.userTitieProvince, 2);
                countryTitles = RankTitle.fromPbList(response.userTitleCountry, 1);
                return this;
            }
        }
        return null;
    }

    @Override
    public ArrayList<UserRankTitles> parsePbArray(Object... data) {
        return null;
    }
}
