/*
 * Supplies profile data for a matching screen: the local user's profile from RP, and
 * server-fetched detail profiles for user ids given as strings, which getUserIdList converts to
 * longs first.
 */
package com.kwai.sogame.subbus.game.model;

import com.kwai.chat.components.utils.ConvertUtils;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;

import java.util.ArrayList;
import java.util.List;

public class GameMatchingModel {
    public Profile getMeProfile() {
        return RP.getMeProfile();
    }

    public List<Profile> getMatcherProfile(String[] idList) {
        return RP.getUserDetailProfilesFromServer(getUserIdList(idList));
    }

    /**
     * Returns null rather than an empty list when idList is null or empty, and that null is what
     * getMatcherProfile passes on to RP; each string is converted with ConvertUtils.getLong,
     * keeping input order and duplicates.
     */
    public List<Long> getUserIdList(String[] idList) {
        List<Long> userIdList = null;
        if (idList != null && idList.length > 0) {
            userIdList = new ArrayList<>(idList.length);
            for (String id : idList) {
                userIdList.add(ConvertUtils.getLong(id));
            }
        }
        return userIdList;
    }

}
