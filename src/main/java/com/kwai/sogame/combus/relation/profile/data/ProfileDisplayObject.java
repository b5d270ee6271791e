/*
 * Flattens a ProfileCore into the few values a display needs: id, display name, avatar, VIP flag
 * and title.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.text.TextUtils;

/**
 * 一些简单的prefileCore显示包装类，后续使用ProfileCore进行替代
 */
@Deprecated
public class ProfileDisplayObject {
    protected String displayName;
    protected long userId;
    protected String avatar;
    protected boolean isVip;
    protected UserTitle title;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Never returns null; a missing avatar reads as an empty string.
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVip() {
        return this.isVip;
    }

    public UserTitle getTitle() {
        return title;
    }

    /**
     * Prefers a non-empty remark over the nickname as the display name. A null core leaves the
     * defaults: id 0, isVip false, and null name, avatar and title. The title holds the same
     * UserTitle object as the core.
     */
    public ProfileDisplayObject(ProfileCore profileCore) {
        if (profileCore != null) {
            userId = profileCore.getUserId();
            if (!TextUtils.isEmpty(profileCore.getRemark())) {
                displayName = profileCore.getRemark();
            } else {
                displayName = profileCore.getNickName();
            }
            isVip = profileCore.isVip();
            title = profileCore.userTitle;
            setAvatar(profileCore.getIcon());
        }
    }

    /**
     * A null detail or profile falls through to the null-core path, so these constructors never
     * throw on null input.
     */
    public ProfileDisplayObject(ProfileDetail profileDetail) {
        this(profileDetail != null ? profileDetail.getProfileCore() : null);
    }

    public ProfileDisplayObject(Profile profile) {
        this(profile != null ? profile.getProfileCore() : null);
    }

    public ProfileDisplayObject() {

    }


}
