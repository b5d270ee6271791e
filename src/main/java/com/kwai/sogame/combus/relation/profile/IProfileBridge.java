/*
 * Declares the callbacks through which an implementer receives profile page data: Kuaishou sync
 * state, a room tip, game levels, user level, glory categories, game history, achievements, feed
 * count and items, avatar, background and the profile itself. Because it extends IFeedBridge, one
 * implementer serves both this and the feed contract, and it also supplies a Context and an Rx
 * lifecycle transformer to callers.
 */
package com.kwai.sogame.combus.relation.profile;

import android.content.Context;

import com.kwai.sogame.combus.relation.profile.data.Profile;
import com.kwai.sogame.combus.relation.profile.data.ProfileAchievement;
import com.kwai.sogame.subbus.feed.data.FeedItem;
import com.kwai.sogame.subbus.feed.presenter.IFeedBridge;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.game.data.GameUserHistoryRecord;
import com.kwai.sogame.subbus.glory.data.GloryCategoryData;
import com.kwai.sogame.subbus.kssync.data.KsSyncState;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.List;

public interface IProfileBridge extends IFeedBridge {

    void setKsSyncState(KsSyncState bean);

    void setRoomInfo(String tip);

    void setGameLevelInfo(List<GameLevelInfo> levelInfoList);

    void setUserLevelPb(UserLevelData data);

    void setGloryList(List<GloryCategoryData> list);

    void setGameInfo(List<GameUserHistoryRecord> list);

    void setAchievement(ProfileAchievement result);

    void setFeedCount(int result);

    void setFeedList(List<FeedItem> feedItemList);

    void updateAvatar(String url);

    void updateBackground(String background);

    void setProfile(Profile result, int relationType);

    <T> LifecycleTransformer<T> bindLifecycle();

    void addFailedFeed(List<FeedItem> list);

    /**
     * The code is an int with no range set by this interface.
     */
    void setFeedEmptyCode(int code);

    void setFooterView();

    Context getContext();

}
