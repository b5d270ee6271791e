/*
 * Turns an album-feedback push into a view model on a worker thread. It copies the target and own
 * avatar strings, looks up the target's profile through RelationUtils, and records whether that
 * user is a friend or is followed. fromPush returns null when the push, its target or the profile
 * lookup is missing, so callers must check for null.
 */
package app.core;

import android.support.annotation.WorkerThread;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class AlbumFeedbackData {
    private String targetAvatar;
    private String myAvatar;
    private UserProfile targetUser;
    /**
     * Stays false unless fromPush found the profile and the relation check passed.
     */
    private boolean related = false;

    public UserProfile getTargetUser() {
        return targetUser;
    }

    public String getTargetAvatar() {
        return targetAvatar;
    }

    public String getMyAvatar() {
        return myAvatar;
    }

    public boolean isRelated() {
        return related;
    }
    @WorkerThread
    public static AlbumFeedbackData fromPush(ImGameDianDian.DianDianAlbumFeedBackPush push){
        if(push == null || push.target == null){
            return null;
        }
        AlbumFeedbackData data = new AlbumFeedbackData();
        data.targetAvatar = push.targetAvatar;
        data.myAvatar = push.myAvatar;
        data.targetUser = RelationUtils.getProfileData(push.target.uid, true);
        if(data.targetUser != null){
            data.related = RelationUtils.isFriendOrFollowing(data.targetUser.getUid());
        }else{
            return null;
        }
        return data;
    }
}
