/*
 * Declares what a profile screen's view must accept, extending FeedListView with setters for the
 * profile, achievements, sync state, cover and head images, games, game levels, feed count and
 * room text, plus methods to set or append feed items.
 */
package com.kwai.sogame.combus.relation.profile;

import android.content.Context;

import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.FeedListView;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameOption;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;

import java.util.List;

public interface ProfileContract extends FeedListView {
    void setViewMode(int mode);
    void showProfile(UserProfile userProfile, int mode);
    void setAchievement(ProfileAchievement profileAchievement);
    void setKsSyncState(KsSyncState ksSyncState);
    void setCoverImage(String url);
    void setHeadImage(String url);
    void setGames(List<GameOption> gameList);
    void setGameLevels(List<GameLevelInfo> gameLevelData);
    void setFeedCount(int count);
    void setRoomInfo(String roomInfo);
    void hideProfile();

    void setFeeds(List<FeedItem> feeds);
    void appendFeeds(List<FeedItem> feeds);


    /**
     * Raw RxJava 2 lifecycle transformer with no type argument, so composing it into a typed
     * stream is an unchecked use.
     */
    com.trello.rxlifecycle2.LifecycleTransformer provideLifecycle();
    /**
     * Android Context owned by the implementing view.
     */
    Context getHostContext();
}
