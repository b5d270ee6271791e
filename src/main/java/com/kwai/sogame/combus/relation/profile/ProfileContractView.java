/*
 * Declares what a profile presenter can push to its screen: mode, profile, feed list and count,
 * cover, avatar, achievement, games, game levels, glories, room and level. Feed-list calls come in
 * through FeedListView. Several methods here share a name and argument type with a public setter
 * in ProfileView, such as setMode(int), setFeedCount(int), setGames, setGameLevels, setGlories,
 * setRoomInfo and setLevel. getViewContext hands the presenter a Context, and getLifecycle-style
 * binding is not declared here.
 */
package com.kwai.sogame.combus.relation.profile;

import android.content.Context;

import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.game.data.GameCardInfo;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface ProfileContractView extends FeedListView {

    void setMode(int viewMode);

    void showProfile(UserProfile userProfile, int viewMode);

    void setFeedCount(int count);

    Context getViewContext();

    void finishLoading();

    void setFeeds(List<FeedItem> feeds);

    void appendFeeds(List<FeedItem> feeds);

    void setKsSyncState(KsSyncState ksSyncState);

    void setCoverImage(String coverUrl);

    void setAvatarUrl(String avatarUrl);

    void setAchievement(ProfileAchievement achievement);

    void setGames(List<GameCardInfo> games);

    void setGameLevels(List<GameLevelInfo> levels);

    void setGlories(List<GloryCategoryData> categories);

    void setRoomInfo(String roomName);

    void setLevel(UserLevel level);
}
