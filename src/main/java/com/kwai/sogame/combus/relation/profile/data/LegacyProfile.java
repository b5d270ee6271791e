/*
 * Builds a flat, read-mostly snapshot of a user's core profile: uid, the name to show, title,
 * remark and a favorite flag, all copied once when the object is built. The ProfileData and
 * UserProfile constructors each pull out their ProfileCore and hand it to the core constructor. A
 * null source, or a source with no core, leaves every field at its Java default.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.text.TextUtils;

@Deprecated
public class LegacyProfile {
    protected String displayName;
    protected long uid;
    protected boolean favorite;
    protected String remark;
    protected UserTitle userTitle;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Never returns null: a profile built from null input, or whose core had no remark, yields ""
     * here.
     */
    public String getRemark(){
        return remark == null ? "" : remark;
    }

    public void setRemark(String remark){
        this.remark = remark;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public UserTitle getUserTitle() {
        return userTitle;
    }

    /**
     * Example: remark "Bob" with nickname "robert" gives displayName "Bob", while remark "" or
     * null gives "robert".
     */
    public LegacyProfile(ProfileCore coreProfile) {
        if (coreProfile != null) {
            this.uid = coreProfile.getUid();
            // The remark, when non-empty, takes precedence over the nickname as the display
            // name.
            if (!TextUtils.isEmpty(coreProfile.getRemark())) {
                this.displayName = coreProfile.getRemark();
            } else {
                this.displayName = coreProfile.getNickname();
            }
            this.favorite = coreProfile.isValidAccountType();
            this.userTitle = coreProfile.userTitle;
            // The raw core remark is stored even when it already became displayName, so null stays
            // null in the field and only the getter maps it to "".
            setRemark(coreProfile.getRemark());
        }
    }

    public LegacyProfile(ProfileData profileData) {
        // A null wrapper and a wrapper whose core is null both reach the null branch of the core
        // constructor.
        this(profileData != null ? profileData.getCoreProfile() : null);
    }

    public LegacyProfile(UserProfile userProfile) {
        this(userProfile != null ? userProfile.getProfileCore() : null);
    }

    public LegacyProfile() {
    }
}
