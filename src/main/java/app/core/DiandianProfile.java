/*
 * Flattens user profile data from three source types (UserProfile, a Profile's detail and
 * ProfileData) into one small value object, and round-trips it through JSON. Each factory returns
 * null for a null source and copies the city only when a region is present, leaving it null
 * otherwise. toJson and fromJson share the same keys, so DiandianAlbum can nest a profile as a
 * JSON string.
 */
package app.core;

import android.text.TextUtils;

import com.kwai.chat.components.mylogger.Logger;
import com.kwai.sogame.combus.enums.GenderTypeEnum;
import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.relation.profile.data.ProfileDetail;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.combus.relation.profile.enums.AccountTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

public class DiandianProfile {

    /**
     * There are no setters; the fields are written only by the static factories and fromJson, so
     * an instance does not change once it is built.
     */
    private long userId;
    private String nickName;
    private String icon;
    private int gender;
    private int birthday;
    private String city;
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

    /**
     * Gender is kept as the raw int and is interpreted by GenderTypeEnum on each call.
     */
    public boolean isFemale() {
        return GenderTypeEnum.isFemale(gender);
    }

    public int getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    /**
     * Tests the raw account type through AccountTypeEnum.hasBitTwo instead of storing a flag.
     */
    public boolean isSpecialAccount() {
        return AccountTypeEnum.hasBitTwo(accountType);
    }

    /**
     * A null nickName, icon or city leaves that key out, because JSONObject.put with a null value
     * removes the mapping; the method returns null only if JSONObject throws.
     */
    public String toJson(){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("userId", userId);
            jsonObj.put("nickName", nickName);
            jsonObj.put("icon", icon);
            jsonObj.put("gender", gender);
            jsonObj.put("birthday", birthday);
            jsonObj.put("city", city);
            jsonObj.put("accountType", accountType);
            return jsonObj.toString();
        } catch (JSONException e) {
            Logger.error("DiandianProfile", e.getMessage());
        }
        return null;
    }

    /**
     * Missing keys become 0 or an empty string through optInt and optString, so a round trip turns
     * a null city into an empty one. Empty or malformed input gives null.
     */
    public static DiandianProfile fromJson(String data){
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                DiandianProfile profile = new DiandianProfile();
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

    /**
     * Reads the UserProfile getters directly, with the avatar stored as the icon.
     */
    public static DiandianProfile fromProfile(UserProfile user) {
        if (user == null) {
            return null;
        }
        DiandianProfile profile = new DiandianProfile();
        profile.userId = user.getUid();
        profile.nickName = user.getNickname();
        profile.icon = user.getAvatar();
        profile.gender = user.getGender();
        profile.birthday = user.getBirthday();
        if (user.getRegion() != null) {
            profile.city = user.getRegion().city;
        }
        profile.accountType = user.getAccountType();
        return profile;
    }

    /**
     * The same fields from a Profile's detail (RP profiles); null for a null profile.
     */
    public static DiandianProfile parseFromProfile(Profile p) {
        // Also returns null when the profile has no detail.
        if (p == null || p.getProfileDetail() == null) {
            return null;
        }
        ProfileDetail detail = p.getProfileDetail();
        DiandianProfile profile = new DiandianProfile();
        profile.userId = detail.getUserId();
        profile.nickName = detail.getNickName();
        profile.icon = detail.getIcon();
        profile.gender = detail.getGender();
        profile.birthday = detail.getBirthday();
        if (detail.getRegion() != null) {
            profile.city = detail.getRegion().city;
        }
        profile.accountType = detail.getAccountType();
        return profile;
    }

    public static DiandianProfile fromProfileSummary(ProfileData profile) {
        if (profile == null) {
            return null;
        }
        DiandianProfile p = new DiandianProfile();
        p.userId = profile.getUid();
        p.nickName = profile.getName();
        p.icon = profile.getNickname();
        p.gender = profile.getGender();
        p.birthday = profile.getStatus();
        if (profile.getRegion() != null) {
            p.city = profile.getRegion().city;
        }
        p.accountType = profile.getAccountType();
        return p;
    }
}
