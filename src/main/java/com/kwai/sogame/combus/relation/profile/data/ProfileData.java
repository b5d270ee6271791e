/*
 * Holds one user's profile in two parts. Identity values (uid, nickname, avatar URL, gender,
 * title, remark, account type) live in an owned ProfileCore, and their accessors pass straight
 * through to it. Status, region, address, location, background, last-active time and two text
 * fields are stored directly on this object. Cloning swaps in a clone of the core, so a copy's
 * identity setters leave the original's core alone.
 */
package com.kwai.sogame.combus.relation.profile.data;

import com.kwai.chat.components.mydao.DbRecord;

public class ProfileData implements Cloneable {
    /**
     * Starts non-null, but setCoreProfile accepts null; afterwards only hasUid and isProfileValid
     * check for null, and the other core-backed accessors dereference it directly.
     */
    protected ProfileCore coreProfile = new ProfileCore();
    /**
     * status and lastActiveTime start at the same fixed value until a setter runs.
     */
    protected int status = -2147389650;
    /**
     * Text fields start as DbRecord.NULL_TEXT rather than Java null, so a fresh instance differs
     * from one whose setter was given null.
     */
    protected String signature = DbRecord.NULL_TEXT;
    protected String nickname = DbRecord.NULL_TEXT;
    protected Region2 region = null;
    protected String address = DbRecord.NULL_TEXT;
    protected GeoLocation location = null;
    protected String background = DbRecord.NULL_TEXT;
    protected long lastActiveTime = -2147389650L;

    public ProfileData() {
    }

    public ProfileCore getCoreProfile() {
        return coreProfile;
    }

    public void setCoreProfile(ProfileCore coreProfile) {
        this.coreProfile = coreProfile;
    }

    public long getUid() {
        return coreProfile.getUid();
    }

    public void setUid(long uid) {
        coreProfile.setUid(uid);
    }

    public String getName() {
        return coreProfile.getNickname();
    }

    public void setName(String name) {
        coreProfile.setNickname(name);
    }

    /**
     * This pair reads and writes the core's avatar URL, while getName and setName hold the core
     * nickname.
     */
    public String getNickname() {
        return coreProfile.getAvatarUrl();
    }

    public void setNickname(String nickname) {
        coreProfile.setAvatarUrl(nickname);
    }

    public int getGender() {
        return coreProfile.getGender();
    }

    public void setGender(int gender) {
        coreProfile.setGender(gender);
    }

    public UserTitle getUserTitle() {
        return coreProfile.userTitle;
    }

    public void setUserTitle(UserTitle userTitle) {
        coreProfile.setUserTitle(userTitle);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Region2 getRegion() {
        return region;
    }

    public void setRegion(Region2 region) {
        this.region = region;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * This pair reads and writes the signature field, and getSignature and setSignature below use
     * the nickname field.
     */
    public String getAvatar() {
        return signature;
    }

    public void setAvatar(String avatar) {
        this.signature = avatar;
    }

    public String getRemark() {
        return coreProfile.getRemark();
    }

    public void setRemark(String remark) {
        coreProfile.setRemark(remark);
    }

    public int getAccountType() {
        return coreProfile.getAccountType();
    }

    public void setAccountType(int accountType) {
        coreProfile.setAccountType(accountType);
    }

    public String getSignature() {
        return nickname;
    }

    public void setSignature(String signature) {
        this.nickname = signature;
    }

    public GeoLocation getLocation() {
        return location;
    }

    public void setLocation(GeoLocation location) {
        this.location = location;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Both coordinate getters return 0 when no location is set, so a missing location cannot be
     * told apart from a real zero coordinate.
     */
    public double getLongitude() {
        return location != null ? location.latitude : 0;
    }

    public double getLatitude() {
        return location != null ? location.longitude : 0;
    }

    /**
     * The uid must be strictly positive; 0 or any negative value counts as no uid.
     */
    public boolean hasUid() {
        return coreProfile != null && coreProfile.getUid() > 0;
    }

    public long getLastActiveTime() {
        return lastActiveTime;
    }

    public void setLastActiveTime(long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public boolean isProfileValid() {
        return coreProfile != null && coreProfile.isValidAccountType();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the fields shallowly, so region and location stay shared with the
        // original. Only the core is replaced, with the result of coreProfile.clone(), which
        // requires coreProfile to be non-null here.
        ProfileData pd = (ProfileData)super.clone();
        pd.setCoreProfile((ProfileCore)coreProfile.clone());
        return pd;
    }

}
