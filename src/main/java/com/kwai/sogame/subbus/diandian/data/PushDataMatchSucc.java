/*
 * Converts a match-success push message into a holder of the matched user's profile, title,
 * content and cover image. parseFromPB is the only way it is filled, and it runs on worker threads
 * because it looks up the profile.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.support.annotation.WorkerThread;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.relation.RP;
import com.kwai.sogame.combus.relation.profile.data.Profile;

/**
 * 匹配成功-推送数据类
 */
public class PushDataMatchSucc {

    private Profile mProfile;
    private String mTitle;
    private String mContent;
    private String mUserCoverImg;

    public Profile getProfile() {
        return mProfile;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getContent() {
        return mContent;
    }
    
    public String getUserCoverImg() {
        return mUserCoverImg;
    }
    
    @WorkerThread
    public static PushDataMatchSucc parseFromPB(ImGameDianDian.DianDianMatchSuccPush pb) {
        // A missing message or user yields null rather than a partial object.
        if (pb == null || pb.user == null) {
            return null;
        }
        PushDataMatchSucc excavatePushData = new PushDataMatchSucc();
        // If the profile lookup fails, nothing is built; the text fields are copied only after it
        // succeeds.
        excavatePushData.mProfile = RP.getUserProfile(pb.user.uid, true);
        if (excavatePushData.mProfile == null) {
            return null;
        }
        excavatePushData.mTitle = pb.title;
        excavatePushData.mContent = pb.content;
        excavatePushData.mUserCoverImg = pb.userCoverImg;
        return excavatePushData;
    }
}
