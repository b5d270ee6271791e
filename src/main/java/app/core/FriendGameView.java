/*
 * Declares the callbacks a fragment-bound friends screen receives: loading and empty states,
 * friend and online-friend lists paired with a long-keyed sparse array of level info, a pending
 * count, removal or display of one friend, id lists, search results, and short text or tips.
 */
package app.core;

import android.content.Context;
import android.util.LongSparseArray;

import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;

import java.util.List;

public interface FriendGameView extends FragmentLifecycle {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void showFriendList(List<UserProfile> userProfileList, LongSparseArray<GameLevelInfo> longSparseArray);

    void showPendingCount(int count);

    void removeFriend(long userId);

    void showOnlineFriends(List<UserProfile> userProfileList, LongSparseArray<GameLevelInfo> longSparseArray);

    void showFriend(UserProfile profile);

    void showIdList(List<String> list);

    void showSearchResult(String keyword);

    void showText(String text);

    void showTip(String tip);

    /**
     * Gives holders of this interface a Context without needing the fragment itself.
     */
    Context getContext();
}
