/*
 * Looks up the current user's profile, or the profiles for a list of string user IDs after
 * converting those IDs to longs.
 */
package com.kwai.sogame.subbus.game.model;

import com.kwai.chat.components.utils.NumberUtils;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class GameProfileHelper {

    public UserProfile getSelfProfile() {
       return RelationUtils.getSelfProfile();
    }

    public List<UserProfile> getProfiles(String[] userIds) {
       return RelationUtils.getProfileDataList(parseUserIds(userIds));
    }

   public List<Long> parseUserIds(String[] userIds) {
        List<Long> longs = null;
        // Null or empty input yields null rather than an empty list, and getProfiles passes that
        // null on.
        if (userIds != null && userIds.length > 0) {
            longs = new ArrayList<>(userIds.length);
            for (String id : userIds) {
                longs.add(NumberUtils.parseLong(id));
            }
        }
        return longs;
    }
}
