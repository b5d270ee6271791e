/*
 * Builds the data for an album feedback push. It copies both avatar strings from the message,
 * loads the target user's profile through RelationUtils, and records whether the current user is a
 * friend of, or follows, that user. fromPb is the only way to fill an instance.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.support.annotation.WorkerThread;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class AlbumFeedBackData {

    private UserProfile profile;
    private String targetAvatar;
    private String myAvatar;
    private boolean isFollowing = false;

    public UserProfile getProfile() {
        return profile;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public boolean isFollowing() {
        return isFollowing;
    }

    /**
     * Marked for worker threads because it does profile lookups. Returns null when the push, its
     * target or the loaded profile is null, so a caller gets either a complete object or nothing.
     */
    @WorkerThread
    public static AlbumFeedBackData fromPb(ImGameDianDian.DianDianAlbumFeedBackPush pb) {
        if (pb != null && pb.target != null) {
            AlbumFeedBackData data = new AlbumFeedBackData();
            data.targetAvatar = pb.targetAvatar;
            data.myAvatar = pb.myAvatar;
            data.profile = RelationUtils.getProfileData(pb.target.uid, true);
            if (data.profile == null) {
                return null;
            }
            // The uid comes from the loaded profile rather than the message, which is why this
            // check has to follow the null check above.
            data.isFollowing = RelationUtils.isFriendOrFollowing(data.profile.getUid());
            return data;
        }
        return null;
    }
}
