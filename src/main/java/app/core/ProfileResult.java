/*
 * Turns a find-by-number protobuf response into a UserProfile and a number type by filling itself
 * in. parsePb delegates to parseSelf; array parsing is not supported and returns null.
 */
package app.core;

import android.text.TextUtils;

import com.kuaishou.im.game.profile.nano.ImGameProfile;
import com.kwai.sogame.combus.data.PbParser;
import com.kwai.sogame.combus.relation.profile.data.Region2;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

import java.util.ArrayList;

public class ProfileResult implements PbParser {

    private int numberType;
    private UserProfile profile;
    private String text;

    @Override
    public Object parsePb(Object... args) {
        return parseSelf(args);
    }

    @Override
    public ArrayList<ProfileResult> parsePbArray(Object... args) {
        return null;
    }

    public int getNumberType() {
        return numberType;
    }

    public void setNumberType(int numberType) {
        this.numberType = numberType;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns null when the first argument is absent or is not a FindByNoResponse, and this
     * unchanged when there is no basic profile. Otherwise it returns this with a new profile and
     * the response's number type.
     */
    public ProfileResult parseSelf(Object... args) {
        if (args == null || args.length <= 0) {
            return null;
        }
        if (!(args[0] instanceof ImGameProfile.FindByNoResponse)) {
            return null;
        }
        ImGameProfile.FindByNoResponse response = (ImGameProfile.FindByNoResponse) args[0];
        if (response == null || response.basicProfile == null) {
            return this;
        }

        UserProfile userProfile = new UserProfile();
        // Without a core profile, name, avatar and gender stay at the UserProfile defaults.
        if (response.basicProfile.coreProfile != null) {
            userProfile.setNickname(response.basicProfile.coreProfile.name);
            userProfile.setAvatar(response.basicProfile.coreProfile.avatar);
            userProfile.setGender(response.basicProfile.coreProfile.gender);
        }
        userProfile.setBirthday(response.basicProfile.birthday);
        userProfile.setSignature(response.basicProfile.description);
        userProfile.setAddress(response.basicProfile.address);
        // The region is copied only when present, as country, province and city.
        if (response.basicProfile.region != null) {
            userProfile.setRegion(new Region2(response.basicProfile.region.country, response.basicProfile.region.province, response.basicProfile.region.city));
        }
        // An empty background is skipped, so UserProfile keeps whatever default it has.
        if (!TextUtils.isEmpty(response.basicProfile.background)) {
            userProfile.setBackground(response.basicProfile.background);
        }
        // The uid comes from the response's user, not from the basic profile.
        if (response.user != null) {
            userProfile.setUid(response.user.uid);
        }
        setNumberType(response.numberType);
        setProfile(userProfile);
        setText(text);
        return this;
    }

}
