/*
 * Declares the calls a profile screen implements on top of FeedView. These cover the cover and
 * avatar, profile data with a show flag, Kwai sync state, feed count, games and levels, room info,
 * and the cover offset. It also covers replacing or appending feed items and hiding loading.
 * getContext gives access to the host's context.
 */
package com.kwai.sogame.subbus.relation.profile;

import android.content.Context;

import com.kwai.sogame.subbus.feed.data.FeedItemWrapper;
import com.kwai.sogame.subbus.feed.presenter.FeedView;
import com.kwai.sogame.subbus.game.data.GameLabelInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.kwai.sogame.subbus.relation.profile.data.UserProfile;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ProfileViewContract extends FeedView {

    void showCover(String url);

    void showHeadImage(String url);

    void setProfileData(UserProfile userProfile, int showFlag);

    void setKsSyncState(KsSyncState ksSyncState);

    void setFeedCount(int count);

    void setGames(List<GameLabelInfo> games);

    void showRoomInfo(String roomInfo);

    void setGameLevels(List<GameLevelInfo> data);

    void setCoverOffset(int dis);

    Context getContext();

    /**
     * Returns an RxLifecycle LifecycleTransformer for composing into Rx streams.
     */
    LifecycleTransformer dismissProgressDialog();

    void hideLoading();

    void setFeeds(List<FeedItemWrapper> feedItemList);

    void appendFeeds(List<FeedItemWrapper> feedItemList);
}
