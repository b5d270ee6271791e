package com.kwai.sogame.subbus.game.listener;


import android.content.Context;
import android.util.LongSparseArray;

import com.kwai.sogame.subbus.game.listener.GameLifecycleView;
import com.kwai.sogame.combus.relation.profile.data.UserProfile;
import com.kwai.sogame.subbus.game.data.GameLevelInfo;
import com.kwai.sogame.subbus.loadimage.model.LoadingImageResource;

import java.util.List;

/**
 * Data display contract. Profiles and levels come as a list plus a long-keyed LongSparseArray.
 */
public interface GameDataView extends GameLifecycleView {

    void showRank(long rank);

    void showCount(int count);

    void showUserProfile(UserProfile userProfile);

    void showUid(long uid);

    void showNickname(String nickname);

    void showLoadingImages(LongSparseArray<LoadingImageResource> resMap);

    void showAvatar(String avatar);

    void showUids(List<Long> uids);

    /**
     * The user and friend level methods take the same shape: a profile list and a long-keyed level
     * map.
     */
    void showUserLevels(List<UserProfile> profileList, LongSparseArray<GameLevelInfo> levelMap);

    void showAvatars(List<String> urlList);

    void showFriendLevels(List<UserProfile> profileList, LongSparseArray<GameLevelInfo> levelMap);

    void showText(String text);

    void showRemark(String remark);

    void clearData();

    /**
     * Supplies the Context callers need.
     */
    Context getContext();

    // Also implemented by NewGameMultiMatchFragment and called by its presenter.
    void showMatching(String gameName);

    void showError(String err);

    void onCountdown(long seconds);

    void closeMatch();

    void showPairProfiles(List<UserProfile> pairProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoArray);

    void showOtherMember(List<UserProfile> memberProfiles, LongSparseArray<GameLevelInfo> gameLevelInfoArray);

    void showMineProfile(UserProfile mineProfile);

    void setPairUserId(long pairUserId);

    void setOtherUserIds(List<Long> otherUserIds);

    void loadAvatars(LongSparseArray<LoadingImageResource> loadingImageResources);

    void showDialog(String msg);

    void showTips(List<String> tips);

    void showToast(String msg);

    void showMineGameLevel(int levelVal);
}
