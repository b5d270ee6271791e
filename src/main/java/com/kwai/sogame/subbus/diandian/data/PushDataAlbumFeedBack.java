/*
 * Converts an album feedback push message into a holder of the target user's profile, both avatar
 * URLs and a follow flag read through RP. parseFromPB is the only way it is filled, so each getter
 * reflects one parse. It is marked for worker threads because it looks up the profile and relation
 * state.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.support.annotation.WorkerThread;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;

public class PushDataAlbumFeedBack {

    private boolean mIsFollow = false;
    private Profile mProfile;

    private String mTargetAvatar;
    private String mMyAvatar;

    public Profile getProfile() {
        return mProfile;
    }

    public String getTargetAvatar() {
        return mTargetAvatar;
    }

    public String getMyAvatar() {
        return mMyAvatar;
    }

    public boolean isFollow() {
        return mIsFollow;
    }

    @WorkerThread
    public static PushDataAlbumFeedBack parseFromPB(ImGameDianDian.DianDianAlbumFeedBackPush pb) {
        // A missing message or target yields null, so callers must null-check the result.
        if (pb == null || pb.target == null) {
            return null;
        }
        PushDataAlbumFeedBack excavatePushData = new PushDataAlbumFeedBack();
        excavatePushData.mTargetAvatar = pb.targetAvatar;
        excavatePushData.mMyAvatar = pb.myAvatar;

        // A null profile makes the whole parse return null, discarding the avatars already copied.
        excavatePushData.mProfile = RP.getUserProfile(pb.target.uid, true);
        if (excavatePushData.mProfile == null) {
            return null;
        }
        // The follow flag is checked against the resolved profile's user id, not the raw pushed
        // uid.
        excavatePushData.mIsFollow = RP.isMyFriendOrFollow(excavatePushData.mProfile.getUserId());
        return excavatePushData;
    }
}
