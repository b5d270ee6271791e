/*
 * Holds the display fields of a user: id, nickname, avatar, gender, birthday, city and account
 * type. Instances come from a UserProfile (fromFeed), a RelationProfile (fromProfile), or a string
 * written by toJson (fromJson). Each factory returns null for a null source. fromJson also returns
 * null for empty or malformed input, which in turn makes DianDianAlbumData.fromJson return null.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.text.TextUtils;

import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.profile.data.RelationProfile;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class DianDianProfile {
    private long userId;
    private String nickName;
    private String icon;
    private int gender;
    /**
     * fromFeed fills this from UserProfile.getBirthday, but fromProfile fills it from
     * RelationProfile.getMode.
     */
    private int birthday;
    private String city;
    /**
     * fromFeed fills this from UserProfile.getAccountType, but fromProfile fills it from
     * RelationProfile.getLevel. isAccountTypeValid tests whichever value was stored.
     */
    private int accountType;

    public long getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isMale() {
        return GenderTypeEnum.isMale(gender);
    }

    public int getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    /**
     * Passes the stored accountType to AccountTypeEnum.hasBitTwo.
     */
    public boolean isAccountTypeValid() {
        return AccountTypeEnum.hasBitTwo(accountType);
    }

    /**
     * Writes under the same keys fromJson reads. Returns null on JSONException.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("nickName", nickName);
            json.put("icon", icon);
            json.put("gender", gender);
            json.put("birthday", birthday);
            json.put("city", city);
            json.put("accountType", accountType);
            return json.toString();
        } catch (JSONException le) {
            Logger.error("DiandianProfile", le.getMessage());
        }
        return null;
    }

    /**
     * Missing keys fall back to 0 or the empty string. Unlike the other factories, an absent city
     * therefore becomes "" rather than null.
     */
    public static DianDianProfile fromJson(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject json = new JSONObject(jsonStr);
                DianDianProfile profile = new DianDianProfile();
                profile.userId = json.optLong("userId");
                profile.nickName = json.optString("nickName");
                profile.icon = json.optString("icon");
                profile.gender = json.optInt("gender");
                profile.birthday = json.optInt("birthday");
                profile.city = json.optString("city");
                profile.accountType = json.optInt("accountType");
                return profile;
            } catch (JSONException e) {
                Logger.error("DianDianPromptData:", e.getMessage());
            }
        }
        return null;
    }

    public static DianDianProfile fromFeed(UserProfile feed) {
        if (feed == null) {
            return null;
        }
        DianDianProfile profile = new DianDianProfile();
        profile.userId = feed.getUid();
        profile.nickName = feed.getNickname();
        profile.icon = feed.getAvatar();
        profile.gender = feed.getGender();
        profile.birthday = feed.getBirthday();
        // city stays null when the source has no region.
        if (feed.getRegion() != null) {
            profile.city = feed.getRegion().city;
        }
        profile.accountType = feed.getAccountType();
        return profile;
    }

    public static DianDianProfile fromProfile(RelationProfile feed) {
        if (feed == null) {
            return null;
        }
        DianDianProfile profile = new DianDianProfile();
        profile.userId = feed.getUid();
        profile.nickName = feed.getName();
        profile.icon = feed.getAvatar();
        profile.gender = feed.getGender();
        profile.birthday = feed.getMode();
        if (feed.getRegion() != null) {
            profile.city = feed.getRegion().city;
        }
        profile.accountType = feed.getLevel();
        return profile;
    }
}
