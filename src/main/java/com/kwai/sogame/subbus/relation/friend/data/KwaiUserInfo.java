/*
 * Represents one row of a list of account-linked users. A row is either a real user copied from an
 * ImGameFriend.KuaishouUser message or a section label that carries only a localized title. The
 * factories set type: fromUser and fromUsers choose 0 or 1 from isRegistered, while fromLabel
 * takes 2 or 3 and loads the matching string resource. Friendship is kept as the raw status code,
 * where 2 means friend for both isFriend and markAsFriend. sortIndex stays -1 until a caller
 * assigns a position.
 */
package com.kwai.sogame.subbus.relation.friend.data;

import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Retention;
import android.support.annotation.IntRange;
import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.clogic.base.AppContext;
import com.kwai.chat.components.log.Logger;
import com.kwai.sogame.R;

import java.util.ArrayList;
import java.util.List;

public class KwaiUserInfo {

    private long userId;
    private String name;
    private String avatar;
    private String kuaishouName;
    private String openId;
    // 0 and 1 are normal user items, 2 and 3 are the registered / unregistered section labels
    private int type;
    private int status;
    private int gender;
    private int registerFriendCount;

    /**
     * -1 means no position has been assigned; fromUser sets it to -1 again explicitly.
     */
    private int sortIndex = -1;


    /**
     * Copies each field from the message; the message field read for openId is opendId. type
     * becomes 0 when isRegistered is true and 1 otherwise.
     */
    public static KwaiUserInfo fromUser(ImGameFriend.KuaishouUser u, boolean isRegistered) {
        KwaiUserInfo info = new KwaiUserInfo();
        info.userId = u.userId;
        info.name = u.name;
        info.avatar = u.avatar;
        info.kuaishouName = u.kuaishouName;
        info.openId = u.opendId;
        info.status = u.status;
        info.gender = u.gender;
        info.registerFriendCount = u.registerFriendCount;
        info.type = isRegistered ? 0 : 1;
        info.sortIndex = -1;
        return info;
    }

    /**
     * Label rows get only type and name, so every other field keeps its default (userId 0, status
     * 0, sortIndex -1). Passing 0 or 1 logs an error and returns a nameless item of that type.
     */
    public static KwaiUserInfo fromLabel(@KwaiUserInfo.KUT int type) {
        KwaiUserInfo info = new KwaiUserInfo();
        info.type = type;
        if (type == 2) {
            info.name = AppContext.getAppContext().getResources().getString(R.string.kwai_fans_lable_registered);
        } else if (type == 3) {
            info.name = AppContext.getAppContext().getResources().getString(R.string.kwai_fans_lable_unregistered);
        } else {
            Logger.e("KwaiUserInfo", "You Should NOT init a Normal kwaiUser item via label.");
        }
        return info;
    }

    /**
     * Null or empty input gives a new empty list rather than null. Otherwise order is kept and
     * every item shares one type; for example, three users with isRegistered false give three
     * items of type 1.
     */
    public static List<KwaiUserInfo> fromUsers(ImGameFriend.KuaishouUser[] users, boolean isRegistered) {
        if (users == null || users.length == 0) {
            return new ArrayList<>();
        }
        List<KwaiUserInfo> userInfos = new ArrayList<>(users.length);
        for (int i = 0; i < users.length; i++) {
            userInfos.add(fromUser(users[i], isRegistered));
        }
        return userInfos;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getKuaishouName() {
        return kuaishouName;
    }

    public String getOpenId() {
        return openId;
    }

    public
    @KwaiUserInfo.KUT
    int getType() {
        return type;
    }

    public int getGender() {
        return gender;
    }

    public int getRegisterFriendCount() {
        return registerFriendCount;
    }

    /**
     * Status 2 counts as friend, and markAsFriend writes that same value.
     */
    public boolean isFriend() {
        return status == 2;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void markAsFriend() {
        status = 2;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * True only for the section-label types 2 and 3.
     */
    public boolean isLabelType() {
        return type == 2 || type == 3;
    }

    /**
     * Source-retained marker that limits the annotated int to 0..3. Lint checks it; nothing checks
     * it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0, to = 3)
    public @interface KUT {
    }
}
