/*
 * Wraps a match-success push. It loads the matched user's profile through RelationUtils and keeps
 * the push's title, content and cover image.
 */
package com.kwai.sogame.subbus.diandian.data;

import android.support.annotation.WorkerThread;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class MatchSuccessData {

    private UserProfile profile;
    private String title;
    private String content;
    private String coverImage;

    public UserProfile getProfile() {
        return profile;
    }

    /**
     * Marked for worker threads because of the profile lookup. Returns null when the push or its
     * user is null, or when no profile loads; in those cases the title, content and cover are
     * never read.
     */
    @WorkerThread
    public static MatchSuccessData fromPb(ImGameDianDian.DianDianMatchSuccPush pb) {
        if (pb != null && pb.user != null) {
            MatchSuccessData data = new MatchSuccessData();
            data.profile = RelationUtils.getProfileData(pb.user.uid, true);
            if (data.profile == null) {
                return null;
            }
            data.title = pb.title;
            data.content = pb.content;
            data.coverImage = pb.userCoverImg;
            return data;
        }
        return null;
    }
}
