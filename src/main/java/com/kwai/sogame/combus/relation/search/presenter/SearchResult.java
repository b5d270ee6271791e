/*
 * Parses a find-by-number response into a UserProfile plus the response's number type. parsePb and
 * parseResponse fill the receiving instance and return it, so each call changes the object it was
 * called on.
 */
package com.kwai.sogame.combus.relation.search.presenter;

import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;

public class SearchResult implements PbParser<SearchResult> {

    private UserProfile profile;
    private int type;
    private String keyword;

    @Override
    public SearchResult parsePb(Object[] data) {
        return parseResponse(data);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public ArrayList<SearchResult> parsePbArray(Object... data) {
        return null;
    }

    public SearchResult parseResponse(Object... data) {
        // No argument, or a first argument of another type, gives null.
        if (data == null || data.length <= 0) {
            return null;
        }
        if (data[0] instanceof ImGameProfile.FindByNoResponse) {
            ImGameProfile.FindByNoResponse response = (ImGameProfile.FindByNoResponse) data[0];
            // When basicProfile is missing the method still returns this, but leaves type and
            // profile as any earlier parse set them.
            if (response != null && response.basicProfile != null) {
                UserProfile profile = new UserProfile();
                // Name, avatar and gender come only from coreProfile; without it the new
                // UserProfile keeps its defaults for them.
                if (response.basicProfile.coreProfile != null) {
                    profile.setNickname(response.basicProfile.coreProfile.name);
                    profile.setAvatar(response.basicProfile.coreProfile.avatar);
                    profile.setGender(response.basicProfile.coreProfile.gender);
                }
                profile.setBirthday(response.basicProfile.birthday);
                profile.setDescription(response.basicProfile.description);
                profile.setAddress(response.basicProfile.address);
                if (response.basicProfile.region != null) {
                    profile.setRegion(new Region2(response.basicProfile.region.country,
                            response.basicProfile.region.province,
                            response.basicProfile.region.city));
                }
                // An empty background is skipped, so the profile keeps its own default.
                if (!TextUtils.isEmpty(response.basicProfile.background)) {
                    profile.setBackground(response.basicProfile.background);
                }
                // Without a user in the response the uid is not set.
                if (response.user != null) {
                    profile.setUid(response.user.uid);
                }
                setType(response.numberType);
                setProfile(profile);
                setKeyword(keyword);
            }
            return this;
        } else {
            return null;
        }
    }
}
