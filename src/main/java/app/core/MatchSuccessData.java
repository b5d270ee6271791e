/*
 * Builds, on a worker thread, the data shown after a successful match: the pushed title, content
 * and cover image plus the matched user's profile from RelationUtils. fromPush returns null when
 * the push, its user or the profile lookup is missing.
 */
package app.core;

import android.support.annotation.WorkerThread;

import com.kuaishou.im.game.diandian.nano.ImGameDianDian;
import com.kwai.sogame.combus.relation.RelationUtils;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;

public class MatchSuccessData {
    private String title;
    private String content;
    private String coverImage;
    private UserProfile user;

    public UserProfile getUser() {
        return user;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getCoverImage() {
        return coverImage;
    }

    @WorkerThread
    public static MatchSuccessData fromPush(ImGameDianDian.DianDianMatchSuccPush push){
        if(push == null || push.user == null){
            return null;
        }
        MatchSuccessData data = new MatchSuccessData();
        // The profile lookup comes first, so no text fields are copied when it fails.
        data.user = RelationUtils.getProfileData(push.user.uid, true);
        if(data.user == null){
            return null;
        }
        data.title = push.title;
        data.content = push.content;
        data.coverImage = push.userCoverImg;
        return data;
    }

}
