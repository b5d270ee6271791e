/*
 * Identity fields live in one ProfileCore object, so setProfileCore swaps them all at once while
 * the wrapper's own fields stay. clone copies the wrapper and gives the copy core.clone() in place
 * of the same core reference.
 */
package com.kwai.sogame.combus.relation.profile.data;

import com.kwai.chat.components.mydao.MyRecord;

/**
 * Wraps a ProfileCore and adds fields kept only here: pinyin, sort key, region, address, location,
 * background and last update. Most identity accessors delegate to core, the birthday (mode) too.
 */
public class RelationProfile implements Cloneable {

    /**
     * Starts as a fresh ProfileCore. Every delegating getter and setter dereferences it without a
     * null check, so after setProfileCore(null) they throw, while hasUid and isVerified return
     * false.
     */
    protected ProfileCore core = new ProfileCore();
    protected String pinyin = MyRecord.DEFAULT_STRING;
    protected String sortKey = MyRecord.DEFAULT_STRING;
    /**
     * Region and location start null, unlike the string fields, so readers must check them;
     * getLongitude and getLatitude already do.
     */
    protected Region2 region = null;
    protected String address = MyRecord.DEFAULT_STRING;
    protected GeoLocation location = null;
    protected String background = MyRecord.DEFAULT_STRING;
    protected long lastUpdate = -2147389650L;

    public ProfileCore getProfileCore() {
        return core;
    }

    public void setProfileCore(ProfileCore core) {
        this.core = core;
    }

    public long getUid() {
        return core.getUid();
    }

    public void setUid(long uid) {
        core.setUid(uid);
    }

    public String getName() {
        return core.getNickname();
    }

    public void setName(String name) {
        core.setNickname(name);
    }

    public String getRemark() {
        return core.getAvatar();
    }

    public String getAvatar() {
        return core.getAvatar();
    }

    public void setAvatar(String avatar) {
        core.setAvatar(avatar);
    }

    public int getGender() {
        return core.getGender();
    }

    public void setGender(int gender) {
        core.setGender(gender);
    }

    public UserTitle getUserTitle() {
        // Reads the core's userTitle field directly instead of through a getter.
        return core.userTitle;
    }

    public void setUserTitle(UserTitle userTitle) {
        core.setUserTitle(userTitle);
    }

    public void setMedal(String medal) {
        core.setMedalImg(medal);
    }

    public String getAvatarFrame() {
        return core.getAvatarFrame();
    }

    public void setAvatarFrame(String avatarFrame) {
        core.setAvatarFrame(avatarFrame);
    }

    public String getMedal() {
        return core.getMedalImg();
    }

    public int getMode() {
        return core.getBirthday();
    }

    public void setMode(int mode) {
        core.setBirthday(mode);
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

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getNickname() {
        return core.getRemark();
    }

    public void setRemark(String remark) {
        core.setRemark(remark);
    }

    public int getLevel() {
        return core.getAccountType();
    }

    public void setLevel(int level) {
        core.setAccountType(level);
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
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

    public double getLongitude() {
        // Without a location both coordinates read 0, so these methods cannot tell a missing
        // location from one at 0,0.
        return location != null ? location.longitude : 0;
    }

    public double getLatitude() {
        return location != null ? location.latitude : 0;
    }

    public boolean hasUid() {
        // Only a positive uid counts, so a uid of 0 or below reports false.
        return (core != null) && (core.getUid() > 0);
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public boolean isVerified() {
        return core != null && core.isValidAccountType();
    }

    public void setAccountType(int accountType) {
        core.setUserLevel(accountType);
    }

    public int getAccountType() {
        return core.getUserLevel();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies every field shallowly, so only the core is re-cloned; the copy and
        // the original still share the same Region2 and GeoLocation objects.
        RelationProfile obj = (RelationProfile) super.clone();
        obj.setProfileCore((ProfileCore) this.core.clone());
        return obj;
    }

}
