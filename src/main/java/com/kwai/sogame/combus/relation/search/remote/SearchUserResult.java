/*
 * Holds one user search hit: a number type, a key and a profile. `parsePb` fills it from a
 * `FindByNoResponse` during response parsing.
 */
package com.kwai.sogame.combus.relation.search.remote;

import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.IPBParse;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.Region2;

import java.util.ArrayList;

/**
 * @description 搜索结果
 */
public class SearchUserResult implements IPBParse<SearchUserResult> {

    private int numType;

    private String key;

    private Profile profile;

    public int getNumType() {
        return numType;
    }

    public void setNumType(int numType) {
        this.numType = numType;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setKey(String key){this.key = key;}

    public String getKey(){return key;}

    @Override
    public SearchUserResult parsePb(Object... extra) {
        // With no arguments, or when the first argument is not a `FindByNoResponse`, the result is
        // null rather than this object.
        if (extra == null || (extra.length <= 0)) {
            return null;
        }
        if (!(extra[0] instanceof ImGameProfile.FindByNoResponse)) {
            return null;
        }
        ImGameProfile.FindByNoResponse response = (ImGameProfile.FindByNoResponse) extra[0];
        // A response without a basic profile still returns this object, with profile null and
        // `numType` 0, so callers must handle a null profile.
        if (response == null ||response.basicProfile == null) {
            return this;
        }

        // Fields are copied one by one. The nickname, icon and gender come only from `coreProfile`
        // when it is present. The region is set only when one is sent, and the background only
        // when it is non-empty. The user id is set only when `user` is present. Any field left out
        // keeps its default in `Profile`.
        Profile profile = new Profile();
        if( response.basicProfile.coreProfile != null){
            profile.setNickName(response.basicProfile.coreProfile.name);
            profile.setIcon(response.basicProfile.coreProfile.avatar);
            profile.setGender(response.basicProfile.coreProfile.gender);
        }
        profile.setBirthday(response.basicProfile.birthday);
        profile.setSignature(response.basicProfile.description);
        profile.setAddress(response.basicProfile.address);
        if(response.basicProfile.region != null)
            profile.setRegion(new Region2(response.basicProfile.region.country, response.basicProfile.region.province, response.basicProfile.region.city));
        if(!TextUtils.isEmpty(response.basicProfile.background))
            profile.setBackground(response.basicProfile.background);
        if (response.user!=null)
            profile.setUserId(response.user.uid);
        setNumType(response.numberType);
        setProfile(profile);
        setKey(key);

        return this;
    }

    @Override
    public ArrayList<SearchUserResult> parsePbArray(Object... extra) {
        // No list form is built; this method always returns null.
        return null;
    }
}
