/*
 * Reduces a ProfileCore to a uid, display nickname, verified flag and user title, and is marked
 * deprecated.
 */
package com.kwai.sogame.combus.relation.profile.data;

import android.text.TextUtils;

@Deprecated
public class SimpleProfile {
    protected long uid;
    protected String nickname;
    protected String name;
    protected boolean verified;
    protected UserTitle userTitle;

    public String getNickname() {
        return nickname;
    }

    public String getName() {
        // Never returns null: an unset name reads as an empty string.
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isVerified() {
        return verified;
    }

    public SimpleProfile(ProfileCore core) {
        // A null core leaves every field at its Java default. A non-empty remark wins as nickname;
        // for example, remark "" and nickname "Bo" give "Bo".
        if (core != null) {
            uid = core.getUid();
            if (!TextUtils.isEmpty(core.getRemark())) {
                nickname = core.getRemark();
            } else {
                nickname = core.getNickname();
            }
            verified = core.isValidAccountType();
            userTitle = core.userTitle;
            setName(core.getAvatar());
        }
    }

    public SimpleProfile() {

    }
}
