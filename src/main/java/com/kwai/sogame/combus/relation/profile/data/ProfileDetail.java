/*
 * Holds a user's extended profile data (birthday, signature, phone, region, address, location,
 * background and update time). It embeds a ProfileCore that receives the identity fields: id,
 * nickname, icon, gender, title, medal, avatar frame, remark, account type and level. Profile
 * forwards to this class, so a Profile and its detail read and write that one core. clone gives
 * the copy its own cloned core but leaves the other reference fields shared.
 */
package com.kwai.sogame.combus.relation.profile.data;

import com.kwai.chat.components.mydao.ContentValuesable;

public class ProfileDetail implements Cloneable {

    /**
     * Accessors that forward to the core assume it is non-null, and setProfileCore accepts null as
     * given. Only isValid and isVip check for null before using it.
     */
    protected ProfileCore profileCore = new ProfileCore();

    /**
     * Birthday and updateTime start at the same fixed negative value until set. The text fields
     * start at ContentValuesable.INVALID_STRING, and region and geoLocation start as null.
     */
    protected int birthday = -2147389650;
    protected String signature = ContentValuesable.INVALID_STRING;
    protected String phoneNumber = ContentValuesable.INVALID_STRING;
    protected Region2 region = null;
    protected String address = ContentValuesable.INVALID_STRING;
    protected GeoLocation geoLocation = null;
    protected String background = ContentValuesable.INVALID_STRING;

    // 资料更新时间
    protected long updateTime = -2147389650L;

    public ProfileCore getProfileCore() {
        return profileCore;
    }

    public void setProfileCore(ProfileCore profileCore) {
        this.profileCore = profileCore;
    }

    public long getUserId() {
        return profileCore.getUserId();
    }

    public void setUserId(long userId) {
        profileCore.setUserId(userId);
    }

    public String getNickName() {
        return profileCore.getNickName();
    }

    public void setNickName(String nickName) {
        profileCore.setNickName(nickName);
    }

    public String getIcon() {
        return profileCore.getIcon();
    }

    public void setIcon(String icon) {
        profileCore.setIcon(icon);
    }

    public int getGender() {
        return profileCore.getGender();
    }

    public void setGender(int gender) {
        profileCore.setGender(gender);
    }

    /**
     * Reads the core's userTitle field directly, not through a getter.
     */
    public UserTitle getUserTitle() {
        return profileCore.userTitle;
    }

    public void setUserTitle(UserTitle userTitle) {
        profileCore.setUserTitle(userTitle);
    }

    public void setMedalImg(String medal) {
        profileCore.setMedalImg(medal);
    }

    public String getMedalImg() {
        return profileCore.getMedalImg();
    }

    public void setAvatarFrame(String avatarFrame) {
        profileCore.setAvatarFrame(avatarFrame);
    }

    public String getAvatarFrame() {
        return profileCore.getAvatarFrame();
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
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

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getRemark() {
        return profileCore.getRemark();
    }

    public void setRemark(String remark) {
        profileCore.setRemark(remark);
    }

    public int getAccountType() {
        return profileCore.getAccountType();
    }

    public void setAccountType(int accountType) {
        profileCore.setAccountType(accountType);
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public GeoLocation getGeoLocation() {
        return geoLocation;
    }

    public void setGeoLocation(GeoLocation geoLocation) {
        this.geoLocation = geoLocation;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * Both coordinates read as 0 when no location has been set, so a missing location looks like
     * 0, 0.
     */
    public double getLatitude() {
        return geoLocation != null ? geoLocation.latitude : 0;
    }

    public double getLongitude() {
        return geoLocation != null ? geoLocation.longitude : 0;
    }

    /**
     * Valid means a core is present and its user id is positive.
     */
    public boolean isValid() {
        return profileCore != null && profileCore.getUserId() > 0;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isVip() {
        return profileCore != null && profileCore.isVip();
    }

    public void setUserLevel(int level) {
        profileCore.setUserLevel(level);
    }

    public int getUserLevel() {
        return profileCore.getUserLevel();
    }

    /**
     * Copies shallowly, then replaces profileCore with its own clone. Region2 and geoLocation
     * remain shared with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        ProfileDetail cloneProfileDetail = (ProfileDetail) super.clone();
        cloneProfileDetail.setProfileCore((ProfileCore) profileCore.clone());
        return cloneProfileDetail;
    }
}
