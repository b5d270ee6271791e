/*
 * Declares the callbacks of a user profile screen: empty, error and content states, uid, profile
 * data and refresh, tags, name, remark, follow state and button, VIP tip, match user and match
 * info, blocked and online status, and page finish. Two lifecycle methods let callers bind streams
 * either to the default provider or until a chosen ActivityEvent.
 */
package app.core;

import com.kwai.sogame.combus.relation.profile.data.ProfileData;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.MatchUserResult;
import com.kwai.sogame.subbus.game.data.GameMatchUserInfo;
import com.kwai.sogame.subbus.payment.vip.data.VipPrivilegeTip;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

public interface UserProfileView {

    void showEmpty();

    void showError();

    void showContent();

    void showUid(long uid);

    void showProfileData(ProfileData profileData);

    void finishPage();

    void refreshProfile(ProfileData profileData);

    LifecycleTransformer getLifecycleProvider();

    /**
     * Lets callers pick the ActivityEvent at which bound streams stop.
     */
    LifecycleTransformer bindUntilEvent(final ActivityEvent event);

    void showVipTip(VipPrivilegeTip tip);

    void showTags(List<String> tags);

    void setFollowed(final boolean isFollow);

    void showName(String name);

    /**
     * Takes the uid alongside the remark text.
     */
    void showRemark(long uid, String remark);

    void showFollowButton();

    void showUserProfile(UserProfile userProfile);

    void showMatchUser(GameMatchUserInfo matchUserInfo);

    void showMatchInfo(MatchUserResult matchInfo);

    void showBlocked();

    void showOnlineStatus();

    void refreshAll();
}
