package com.kwai.sogame.combus.relation.friend.data;

import com.kuaishou.im.game.profile.nano.ImGameProfile;

/**
 * A close friend has come online: the friend's uid and the push's title and text.
 */
public class FriendOnlineData {
    private long uid;
    private String title;
    private String message;

    public FriendOnlineData(ImGameProfile.CloseFriendOnlinePush push) {
        if (push != null) {
            if (push.user != null) {
                uid = push.user.uid;
            }
            title = push.title;
            message = push.content;
        }
    }

    public long getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
