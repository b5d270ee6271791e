/*
 * Fetches user profiles through RelationUtils: either the current user's own profile, or a list
 * for string ids parsed to longs.
 */
package app.core;

import com.kwai.chat.components.utils.SafeParser;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;
import java.util.List;

public class ProfileRepository {

    public UserProfile getCurrentProfile(){
        return RelationUtils.getSelfProfileData();
    }

    /**
     * Parses each id with SafeParser.parseLong and keeps the order; a null or empty array passes a
     * null list.
     */
    public List<UserProfile> getProfiles(String[] ids) {
        List<Long> list = null;
        if(ids != null && ids.length > 0) {
            list = new ArrayList<>(ids.length);
            for(String id : ids) {
                list.add(SafeParser.parseLong(id));
            }
        }
        return RelationUtils.getProfileDataList(list);
    }
}
