/*
 * Contract for a view listing recent opponents, their online status and the matching user count.
 * It redeclares the fragment's bindUntilEvent with a forwarding myBindUntilEvent default.
 */
package com.kwai.sogame.subbus.game.bridge;

import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.kwai.sogame.combus.relation.profile.data.OnlineStatus;
import com.kwai.sogame.subbus.game.data.GameRecentMatchInfo;

import java.util.List;

public interface IGameUserViewBridge {
    void refreshOnlineStatus(List<OnlineStatus> friendList);

    void getRecentMatchUserSuccess(List<GameRecentMatchInfo> gameRecentPlayInfoList);

    void setMatchingUser(int matchingUserNum);

    /**
     * The ids, the delete-all flag and the success flag come in one call, so the view learns of a
     * failed delete through this same callback.
     */
    void notifyItemDeleted(List<Long> list, boolean deleteAll, boolean success);

    /** Given by the fragment (RxFragment). */
    <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event);

    /** The presenters bind their streams through this name. */
    default <T> LifecycleTransformer<T> myBindUntilEvent(FragmentEvent event) {
        return bindUntilEvent(event);
    }
}
