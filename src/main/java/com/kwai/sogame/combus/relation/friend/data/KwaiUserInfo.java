/*
 * Models one row of a Kuaishou-user list that mixes users converted from KuaishouUser messages
 * with section labels. The type field tells them apart: 0 is a registered user, 1 an unregistered
 * one, and 2 and 3 are labels whose name is a localized string; KUT records that 0 to 3 range.
 * Rows also carry a handled status, a checked flag and an extraState that starts at -1.
 */
package com.kwai.sogame.combus.relation.friend.data;

import android.support.annotation.IntRange;

import com.kuaishou.im.game.friend.nano.ImGameFriend;
import com.kwai.chat.components.clogic.base.AppContextHolder;
import com.kwai.chat.components.log.ChatLog;
import com.kwai.sogame.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class KwaiUserInfo {
    private long uid;
    private String name;
    private String avatar;
    private String kuaishouName;
    private String openId;
    private int status;
    private int gender;
    private int registerFriendCount;
    private int type;
    private boolean checked;
    private int extraState = -1;

    /**
     * Copies the message fields one to one and derives type from registered: true gives 0, false
     * gives 1. The user argument must not be null.
     */
    public static KwaiUserInfo fromPb(ImGameFriend.KuaishouUser user, boolean registered) {
        KwaiUserInfo info = new KwaiUserInfo();
        info.uid = user.userId;
        info.name = user.name;
        info.avatar = user.avatar;
        info.kuaishouName = user.kuaishouName;
        info.openId = user.opendId;
        info.status = user.status;
        info.gender = user.gender;
        info.registerFriendCount = user.registerFriendCount;
        info.type = !registered ? 1 : 0;
        info.extraState = -1;
        return info;
    }

    /**
     * Creates a section label item; only types 2 and 3 are labels.
     */
    public static KwaiUserInfo createLabel(int type) {
        // Labels carry only type and name; any other type still returns an item, with a null name,
        // after logging an error.
        KwaiUserInfo info = new KwaiUserInfo();
        info.type = type;
        if (type == 2) {
            info.name = AppContextHolder.getContext().getResources()
                    .getString(R.string.kwai_fans_lable_registered);
        } else if (type == 3) {
            info.name = AppContextHolder.getContext().getResources()
                    .getString(R.string.kwai_fans_lable_unregistered);
        } else {
            ChatLog.e("KwaiUserInfo", "You Should NOT init a Normal kwaiUser item via label.");
        }
        return info;
    }

    /**
     * Never returns null: a null or empty array gives a new empty list, otherwise one entry per
     * element in array order, all sharing the same registered flag.
     */
    public static List<KwaiUserInfo> fromPbArray(ImGameFriend.KuaishouUser[] users, boolean registered) {
        if (users != null && users.length != 0) {
            List<KwaiUserInfo> list = new ArrayList<>(users.length);
            for (int i = 0; i < users.length; i++) {
                list.add(fromPb(users[i], registered));
            }
            return list;
        }
        return new ArrayList<>();
    }

    public long getUid() {
        return uid;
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

    public int getType() {
        return type;
    }

    public int getGender() {
        return gender;
    }

    public int getRegisterFriendCount() {
        return registerFriendCount;
    }

    /**
     * Status 2 marks the row as handled; setHandled sets that value on this object only and
     * changes nothing else.
     */
    public boolean isHandled() {
        return status == 2;
    }

    public int getExtraState() {
        return extraState;
    }

    public void setHandled() {
        status = 2;
    }

    public void setExtraState(int extraState) {
        this.extraState = extraState;
    }

    public boolean isLabel() {
        return type == 2 || type == 3;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntRange(from = 0L, to = 3L)
    public @interface KUT {}
}
