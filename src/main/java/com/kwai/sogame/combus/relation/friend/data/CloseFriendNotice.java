/*
 * Holds a close friend's online notice, built from the push proto by copying its user id, title
 * and content into mutable fields.
 */
package com.kwai.sogame.combus.relation.friend.data;

import com.kuaishou.im.game.profile.nano.ImGameProfile;

public class CloseFriendNotice {

    private long uid;
    private String title;
    private String content;

    /**
     * Reads proto.user.uid, so both the push and its user must be non-null or this throws.
     */
    public CloseFriendNotice(ImGameProfile.CloseFriendOnlinePush proto) {
        this.uid = proto.user.uid;
        this.title = proto.title;
        this.content = proto.content;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
